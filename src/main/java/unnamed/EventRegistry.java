package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the process's lifecycle events in order for its observers to read. */
public final class EventRegistry {
    public final List<LifecycleEvent> events = new CopyOnWriteArrayList<>();

    public void handleEvent(LifecycleEvent event) {
        events.add(event);
    }
}
