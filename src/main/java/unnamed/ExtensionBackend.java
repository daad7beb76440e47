package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/** The backend over the vendor's window sidecar; adapter is null when the device has none. */
public final class ExtensionBackend implements SessionBackend {
    public static volatile ExtensionBackend instance;
    public static final ReentrantLock LOCK = new ReentrantLock();

    public final ExtensionAdapter adapter;

    public ExtensionBackend(ExtensionAdapter adapter) {
        this.adapter = adapter;
    }
}
