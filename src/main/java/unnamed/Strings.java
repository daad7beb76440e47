/*
 * Replaces every literal occurrence: replace("a.b.c", ".", "/") gives "a/b/c".
 */
package unnamed;

public final class Strings {
    private Strings() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }
}
