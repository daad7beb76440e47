package unnamed;

/** The accumulator of OpFunction opcode 5. */
public final class ContextState {
}
