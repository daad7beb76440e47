/*
 * Immutable value holding one showTitle flag. Equality and the hash depend only on that flag and
 * on the exact class.
 */
package unnamed;

public final class BrowserOptions {
    public final boolean showTitle;

    public BrowserOptions(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean equals(Object other) {
        // Equality requires exactly this class, and this is checked before the identity test. Null
        // gives false.
        if (other == null || !other.getClass().equals(BrowserOptions.class)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        return ListFactory.areEqual(this.showTitle, ((BrowserOptions) other).showTitle);
    }

    public int hashCode() {
        return (BrowserOptions.class.hashCode() * 31) + ListFactory.hashOf(this.showTitle);
    }

    public String toString() {
        return "BrowserOptions(showTitle=" + this.showTitle + ")";
    }
}
