/*
 * Compares and hashes by its path string, so equal paths make equal keys; a null path makes equals
 * and hashCode throw NullPointerException.
 */
package unnamed;

public final class PathKey {
    public final String path;

    public PathKey(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PathKey && path.equals(((PathKey) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "PathKey(path=" + path + ")";
    }
}
