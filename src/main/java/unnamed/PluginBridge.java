package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** The plugin's side of its channels to Dart. */
public final class PluginBridge {
    /** The stream of recorded bytes; null while Dart does not listen. */
    public volatile EventStream stream;
    /** The RecordState values and recording errors. */
    public final StreamHub stateEvents;
    public final ErrorRoute route;

    public PluginBridge(StreamHub stateEvents, ErrorRoute route) {
        this.stateEvents = stateEvents;
        this.route = route;
    }

    public void onError(Exception error) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(stateEvents, error, 15));
    }

    public void onPrintFinished(PrintTask task, boolean completed, String error) {
        Map<String, Object> result = new HashMap<>();
        result.put("completed", completed);
        result.put("error", error);
        route.dispatcher.dispatch(route.channel, route.codec.encodeSuccess(result));
    }
}
