/*
 * Gives a single keyed element the TaskContext operations: get and minusKey match on key equality,
 * and fold applies the operation once.
 */
package unnamed;

/** An element is a context of one. */
public interface ContextElement extends TaskContext {
    ContextKey getKey();

    @Override
    default Object fold(Object initial, BinaryFunction operation) {
        return operation.invoke(initial, this);
    }

    @Override
    default ContextElement get(ContextKey key) {
        return Checks.areEqual(getKey(), key) ? this : null;
    }

    @Override
    default TaskContext minusKey(ContextKey key) {
        return Checks.areEqual(getKey(), key) ? EmptyTaskContext.INSTANCE : this;
    }

    @Override
    default TaskContext plus(TaskContext context) {
        // Adding the empty context leaves this element unchanged.
        if (context == EmptyTaskContext.INSTANCE) {
            return this;
        }
        // Folds the other context onto this one, with ReduceFunction(1) as the merge step.
        return (TaskContext) context.fold(this, new ReduceFunction(1));
    }
}
