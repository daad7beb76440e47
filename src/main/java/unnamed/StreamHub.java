/*
 * Hands out streams for one channel: listen makes a new EventStream current, which silences any
 * earlier one, since EventStream.sendValue checks that it is still current.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

/** One event channel to Dart; at most one stream listens at a time. */
public final class StreamHub {
    public final ErrorRoute errorRoute;
    public final AtomicReference<EventStream> currentStream = new AtomicReference<>();
    public volatile EventStream stream;

    public StreamHub(ErrorRoute errorRoute) {
        this.errorRoute = errorRoute;
    }

    public EventStream listen() {
        EventStream created = new EventStream(this);
        stream = created;
        currentStream.set(created);
        return created;
    }

    public void cancel() {
        // getAndSet clears the current stream first, so a repeated cancel finds null and closes
        // nothing.
        EventStream current = currentStream.getAndSet(null);
        if (current != null) {
            current.closed.set(true);
        }
        stream = null;
    }

    public void update(RecordState state) {
        // The kind 14 work runs on the main looper, not on the caller's thread.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, state, 14));
    }
}
