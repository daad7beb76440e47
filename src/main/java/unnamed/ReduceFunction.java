/*
 * Two-argument folds over context elements, chosen by kind. Kind 0 builds a comma-separated text,
 * and every other kind merges an element into a TaskContext.
 */
package unnamed;

public final class ReduceFunction implements BinaryFunction {
    public final int kind;

    public ReduceFunction(int kind) {
        this.kind = kind;
    }

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object acc, Object element) {
        switch (this.kind) {
            case 0:
                ContextElement item = (ContextElement) element;
                String text = (String) acc;
                // Starting from "", the first element gives just its text and later ones are added
                // after ", ", so elements a and b give "a, b".
                if (text.length() == 0) {
                    return item.toString();
                }
                return text + ", " + item;
            default:
                ContextElement contextElement = (ContextElement) element;
                TaskContext context = (TaskContext) acc;
                // Any existing entry with the element's key is removed first, so the new element
                // replaces it.
                TaskContext remaining = context.minusKey(contextElement.getKey());
                EmptyTaskContext empty = EmptyTaskContext.INSTANCE;
                if (remaining == empty) {
                    return contextElement;
                }
                InterceptorKey key = InterceptorKey.KEY;
                Interceptor interceptor = (Interceptor) remaining.get(key);
                if (interceptor == null) {
                    return new CombinedContext(remaining, contextElement);
                }
                TaskContext rest = remaining.minusKey(key);
                if (rest == empty) {
                    return new CombinedContext(contextElement, interceptor);
                }
                return new CombinedContext(new CombinedContext(rest, contextElement), interceptor);
        }
    }
}
