package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Work that a dispatcher may reuse; its state may wait for a cancellation cause. */
public class DispatchedWork {
    public static final AtomicReferenceFieldUpdater<DispatchedWork, Object> REUSABLE_STATE =
            AtomicReferenceFieldUpdater.newUpdater(DispatchedWork.class, Object.class, "reusableState");
    public volatile Object reusableState;
}
