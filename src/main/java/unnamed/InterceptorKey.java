/*
 * The single key that every Interceptor's constructor registers under.
 */
package unnamed;

public enum InterceptorKey implements ContextKey {
    KEY
}
