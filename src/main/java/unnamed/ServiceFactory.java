package unnamed;

import java.util.function.Supplier;

/**
 * Supplies the backend from the device vendor's window extensions. The app bundles none of them,
 * so there is none to give.
 */
public final class ServiceFactory implements Supplier<SessionBackend> {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    private ServiceFactory() {
    }

    @Override
    public SessionBackend get() {
        return null;
    }
}
