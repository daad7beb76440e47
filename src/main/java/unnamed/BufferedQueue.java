package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BufferedQueue {
    /** The global slot numbers of the cancelled receivers, in order, for the queue to skip. */
    public final List<Long> cancelledSlots = new CopyOnWriteArrayList<>();

    public void onSlotCancelled(long globalIndex) {
        cancelledSlots.add(globalIndex);
    }
}
