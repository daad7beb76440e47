package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** The sink of one listening stream. */
public final class EventStream {
    public final StreamHub owner;
    public final AtomicBoolean closed = new AtomicBoolean(false);

    public EventStream(StreamHub owner) {
        this.owner = owner;
    }

    /** Events go out only while this stream is open and still its hub's current one. */
    public void sendValue(Object value) {
        if (!closed.get() && owner.currentStream.get() == this) {
            ErrorRoute route = owner.errorRoute;
            route.dispatcher.dispatch(route.channel, route.codec.encodeSuccess(value));
        }
    }
}
