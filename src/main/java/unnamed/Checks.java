package unnamed;

public final class Checks {
    /** The state of a reusable task that waits for its cancellation cause. */
    public static final Marker PENDING = new Marker("PENDING");

    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void throwUninitialized(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }
}
