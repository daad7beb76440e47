/*
 * The identity for context operations: fold returns the initial value untouched, get finds
 * nothing, and plus returns the other context.
 */
package unnamed;

/** The context with no elements. */
public final class EmptyTaskContext implements TaskContext {
    /**
     * Shared singleton; ContextElement.plus compares against it by identity.
     */
    public static final EmptyTaskContext INSTANCE = new EmptyTaskContext();

    private EmptyTaskContext() {
    }

    @Override
    public Object fold(Object initial, BinaryFunction operation) {
        return initial;
    }

    @Override
    public ContextElement get(ContextKey key) {
        return null;
    }

    @Override
    public TaskContext minusKey(ContextKey key) {
        return this;
    }

    @Override
    public TaskContext plus(TaskContext context) {
        return context;
    }
}
