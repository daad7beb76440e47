package unnamed;

/** A waiter parked while the buffer expands. */
public final class ExpandWaiter {
    public final SuspendedWaiter waiter;

    public ExpandWaiter(SuspendedWaiter waiter) {
        this.waiter = waiter;
    }
}
