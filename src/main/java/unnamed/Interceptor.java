package unnamed;

/** The element that decides where work runs; a context keeps it last. */
public abstract class Interceptor extends ContextElementBase {
    public Interceptor() {
        super(InterceptorKey.KEY);
    }
}
