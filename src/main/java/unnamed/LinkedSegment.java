package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** A segment of a linked list of slots; it counts as removed once all its slots are cleaned. */
public abstract class LinkedSegment {
    public final long id;
    public volatile LinkedSegment previous;
    private final AtomicInteger cleaned = new AtomicInteger();
    private final AtomicInteger references;

    public LinkedSegment(long id, LinkedSegment previous, int references) {
        this.id = id;
        this.previous = previous;
        this.references = new AtomicInteger(references);
    }

    public abstract int slotCount();

    public abstract void onCancellation(int index, TaskContext context);

    public final void onSlotCleaned() {
        cleaned.incrementAndGet();
    }

    public final boolean isRemoved() {
        return cleaned.get() == slotCount() && references.get() == 0;
    }
}
