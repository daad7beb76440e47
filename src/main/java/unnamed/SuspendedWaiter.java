package unnamed;

/** A waiter parked in a slot. */
public interface SuspendedWaiter {
}
