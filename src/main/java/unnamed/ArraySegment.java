/*
 * Holds one segment of a BufferedQueue's slots in a single atomic array, with each slot's element
 * at an even position and its state at the next odd position. States are read with getState and
 * swapped with compareAndSetState, and entries are written with setElement and setStateElement. On
 * cancellation, a slot that still holds a waiter is moved to an interrupted state and its element
 * is cleared. For lower-half indexes, finishSlot also gives the owning queue the slot's global
 * number.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ArraySegment extends LinkedSegment {
    /**
     * The length is twice SEGMENT_SIZE: slot i keeps its element at entry 2*i and its state at
     * entry 2*i+1.
     */
    public final AtomicReferenceArray states;

    public final BufferedQueue owner;

    public ArraySegment(long id, ArraySegment previous, BufferedQueue channel, int references) {
        super(id, previous, references);
        this.owner = channel;
        this.states = new AtomicReferenceArray(QueueSymbols.SEGMENT_SIZE * 2);
    }

    @Override // unnamed.LinkedSegment
    public int slotCount() {
        return QueueSymbols.SEGMENT_SIZE;
    }

    @Override // unnamed.LinkedSegment
    public void onCancellation(int index, TaskContext context) {
        boolean upperHalf;
        int segmentSize = QueueSymbols.SEGMENT_SIZE;
        // Indexes at or above SEGMENT_SIZE mark the sender side and are folded back onto a slot,
        // so index SEGMENT_SIZE + 3 becomes slot 3, whose state is at entry 7.
        if (index >= segmentSize) {
            upperHalf = true;
        } else {
            upperHalf = false;
        }
        if (upperHalf) {
            index -= segmentSize;
        }
        this.states.get(index * 2);
        while (true) {
            Object stateElement = getState(index);
            // Only a slot that still holds a waiter has its state changed. An already interrupted
            // slot just loses its element, and done, buffered or closed slots are left as they
            // are.
            if (!(stateElement instanceof SuspendedWaiter) && !(stateElement instanceof ExpandWaiter)) {
                if (stateElement != QueueSymbols.INTERRUPTED_SENDER && stateElement != QueueSymbols.INTERRUPTED_RECEIVER) {
                    // resuming states are transient, so the slot is read again
                    if (stateElement != QueueSymbols.RESUMING_BY_RECEIVER && stateElement != QueueSymbols.RESUMING_BY_EXPANSION) {
                        if (stateElement != QueueSymbols.DONE_RECEIVING && stateElement != QueueSymbols.BUFFERED && stateElement != QueueSymbols.CLOSED) {
                            Preconditions.throwUnexpected(stateElement, "unexpected state: ");
                        }
                        return;
                    }
                } else {
                    setElement(index, null);
                    if (upperHalf) {
                        this.owner.getClass();
                        return;
                    }
                    return;
                }
            } else {
                // If the swap loses to another state change, the loop reads the slot again and
                // handles whatever state it now holds.
                if (compareAndSetState(stateElement, upperHalf ? QueueSymbols.INTERRUPTED_SENDER : QueueSymbols.INTERRUPTED_RECEIVER, index)) {
                    setElement(index, null);
                    finishSlot(index, !upperHalf);
                    if (upperHalf) {
                        this.owner.getClass();
                        return;
                    }
                    return;
                }
            }
        }
    }

    public final boolean compareAndSetState(Object expected, Object update, int index) {
        AtomicReferenceArray atomicReferenceArray;
        // compareAndSet can fail while the entry still equals expected, so the loop retries until
        // it succeeds or sees a different value, and then it returns false.
        int stateIndex = (index * 2) + 1;
        do {
            atomicReferenceArray = this.states;
            if (atomicReferenceArray.compareAndSet(stateIndex, expected, update)) {
                return true;
            }
        } while (atomicReferenceArray.get(stateIndex) == expected);
        return false;
    }

    public final Object getState(int index) {
        return this.states.get((index * 2) + 1);
    }

    public final void finishSlot(int index, boolean notifyOwner) {
        if (notifyOwner) {
            BufferedQueue queue = this.owner;
            queue.getClass();
            // The global slot number is id * SEGMENT_SIZE + index, so slot 3 of segment 2 is 2 *
            // SEGMENT_SIZE + 3.
            queue.onSlotCancelled((this.id * QueueSymbols.SEGMENT_SIZE) + index);
        }
        onSlotCleaned();
    }

    public final void setElement(int index, Object value) {
        this.states.set(index * 2, value);
    }

    public final void setStateElement(int index, Object value) {
        this.states.set((index * 2) + 1, value);
    }
}
