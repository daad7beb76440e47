/*
 * Each helper throws IllegalStateException; throwUnexpected puts prefix before value, so prefix
 * "Unexpected: " and value 3 give "Unexpected: 3".
 */
package unnamed;

public final class Preconditions {
    private Preconditions() {
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwUnexpected(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }
}
