/*
 * Stores the element's key, given at construction, for getKey.
 */
package unnamed;

public abstract class ContextElementBase implements ContextElement {
    private final ContextKey key;

    public ContextElementBase(ContextKey key) {
        this.key = key;
    }

    @Override
    public ContextKey getKey() {
        return key;
    }
}
