package unnamed;

import java.util.function.Supplier;

/** A lazy slot: the supplier runs once, on the first get. */
public final class ServiceSlot {
    private Supplier<?> supplier;
    private Object value;

    public ServiceSlot(Supplier<?> supplier) {
        this.supplier = supplier;
    }

    public synchronized Object get() {
        if (supplier != null) {
            value = supplier.get();
            supplier = null;
        }
        return value;
    }
}
