/*
 * An abstract Interceptor that adds nothing; its key is InterceptorKey.KEY.
 */
package unnamed;

public abstract class InterceptorElement extends Interceptor {
}
