/*
 * Shared two-argument functions whose opcode picks the result in invoke. Opcode 0, like any opcode
 * above 5, adds the element to a TaskContext, and 1 returns the Boolean. 2 counts, so 4 gives 5,
 * and 3 returns the first argument unchanged. 4 demands a null first argument and returns null,
 * and 5 returns it as a ContextState.
 */
package unnamed;

public final class OpFunction extends FunctionBase implements BinaryFunction {
    public final int opcode;
    public static final OpFunction PLUS = new OpFunction(2, 0);
    public static final OpFunction AS_BOOLEAN = new OpFunction(2, 1);
    public static final OpFunction COUNT = new OpFunction(2, 2);
    public static final OpFunction KEEP = new OpFunction(2, 3);
    public static final OpFunction EXPECT_NULL = new OpFunction(2, 4);
    public static final OpFunction AS_CONTEXT_STATE = new OpFunction(2, 5);

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object obj, Object element) {
        int op = this.opcode;
        if (op == 0) {
            return ((TaskContext) obj).plus((ContextElement) element);
        } else if (op == 1) {
            boolean value = (Boolean) obj;
            return value;
        } else if (op == 2) {
            return ((Number) obj).intValue() + 1;
        } else if (op != 3) {
            if (op != 4) {
                if (op != 5) {
                    return ((TaskContext) obj).plus((ContextElement) element);
                }
                return (ContextState) obj;
            }
            // Any non-null first argument reaches Preconditions.fail; only null passes through to
            // return null.
            if (obj != null) {
                Preconditions.fail();
            }
            return null;
        } else {
            return obj;
        }
    }

    public OpFunction(int arity, int opcode) {
        super(arity);
        this.opcode = opcode;
    }
}
