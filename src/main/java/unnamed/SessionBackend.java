package unnamed;

/** What a window session asks for the window layout. */
public interface SessionBackend {
}
