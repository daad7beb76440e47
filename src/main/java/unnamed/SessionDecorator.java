package unnamed;

/** Decorates the sessions that SharedLoader makes. */
public interface SessionDecorator {
}
