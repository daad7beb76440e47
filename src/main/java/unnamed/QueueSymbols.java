/*
 * Each segment holds 32 slots; every marker is a distinct instance, and Marker keeps Object's
 * identity equals, so a slot state matches only the very same constant.
 */
package unnamed;

/** The segment size and the slot states of a buffered queue. */
public final class QueueSymbols {
    public static final int SEGMENT_SIZE = 32;
    public static final Marker INTERRUPTED_SENDER = new Marker("INTERRUPTED_SEND");
    public static final Marker INTERRUPTED_RECEIVER = new Marker("INTERRUPTED_RCV");
    public static final Marker RESUMING_BY_RECEIVER = new Marker("RESUMING_BY_RCV");
    public static final Marker RESUMING_BY_EXPANSION = new Marker("RESUMING_BY_EB");
    public static final Marker DONE_RECEIVING = new Marker("DONE_RCV");
    public static final Marker BUFFERED = new Marker("BUFFERED");
    public static final Marker CLOSED = new Marker("CLOSED");

    private QueueSymbols() {
    }
}
