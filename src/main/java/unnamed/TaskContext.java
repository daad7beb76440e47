package unnamed;

/** An immutable set of elements, at most one for each key. */
public interface TaskContext {
    Object fold(Object initial, BinaryFunction operation);

    ContextElement get(ContextKey key);

    TaskContext minusKey(ContextKey key);

    TaskContext plus(TaskContext context);
}
