/*
 * Takes items and semaphore changes through tasks posted to its handler, and runs items in list
 * order from a cursor, each taking one permit; when no permit is left, process returns and the
 * cursor waits for a later call.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

/** Runs its items in order on its handler's thread, one semaphore permit kept for each. */
public final class WorkQueue {
    public final Handler handler;
    public final List<WorkItem> items = new ArrayList<>();
    public int cursor = -1;
    public boolean stopped;
    public Semaphore semaphore;

    public WorkQueue(Handler handler, Semaphore semaphore) {
        this.handler = handler;
        this.semaphore = semaphore;
    }

    public void add(WorkItem item) {
        handler.post(new DispatchRunnable(this, item, 7));
    }

    public void setSemaphore(Semaphore semaphore) {
        handler.post(new DispatchRunnable(this, semaphore, 8));
    }

    public void start() {
        cursor = 0;
        process();
    }

    public void process() {
        // tryAcquire is checked last, so a permit is taken only when an item is waiting and the
        // queue is not stopped; for example, three items and two permits run items 0 and 1 and
        // leave cursor at 2.
        while (!stopped && cursor < items.size() && semaphore.tryAcquire()) {
            items.get(cursor++).run();
        }
    }

    public void stop() {
        stopped = true;
    }
}
