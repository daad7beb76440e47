/*
 * Small helpers: listOf gives an immutable one-element list, and hashOf gives 1231 for true and
 * 1237 for false.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ListFactory {
    private ListFactory() {
    }

    public static List<Double> listOf(double value) {
        return Collections.singletonList(value);
    }

    public static boolean areEqual(boolean first, boolean second) {
        return first == second;
    }

    public static int hashOf(boolean value) {
        return Boolean.hashCode(value);
    }
}
