/*
 * Wraps possibly null insets as a value; a null insets hashes to 0, and toString embeds the
 * insets' own text.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsData {
    public final WindowInsets insets;

    public WindowInsetsData(WindowInsets insets) {
        this.insets = insets;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WindowInsetsData && Checks.areEqual(insets, ((WindowInsetsData) other).insets);
    }

    @Override
    public int hashCode() {
        return insets == null ? 0 : insets.hashCode();
    }

    @Override
    public String toString() {
        return "WindowInsetsData(insets=" + insets + ")";
    }
}
