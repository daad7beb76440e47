package unnamed;

/** Keys shared by several elements. */
public enum CoreKeys implements ContextKey {
    EXCEPTION_HANDLER,
    NO_DECORATOR
}
