/*
 * Wraps a Class; simpleName gives, for example, "PathKey" for PathKey.class and an empty string
 * for an anonymous class.
 */
package unnamed;

/** A handle on a class. */
public final class Reflection {
    public final Class<?> type;

    private Reflection(Class<?> type) {
        this.type = type;
    }

    public static Reflection classOf(Class<?> type) {
        return new Reflection(type);
    }

    public String simpleName() {
        return type.getSimpleName();
    }
}
