/*
 * Holds the SessionBackend it was given, fixed at construction.
 */
package unnamed;

public final class Session {
    public final SessionBackend backend;

    public Session(SessionBackend backend) {
        this.backend = backend;
    }
}
