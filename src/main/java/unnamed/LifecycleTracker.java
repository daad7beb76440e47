/*
 * Both flags start true, and only activityStarted and activityResumed set them false; the counts
 * are plain ints changed by each call, and only activityPaused posts anything, to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Counts started and resumed activities; pause and stop go out once none is left, after a delay. */
public final class LifecycleTracker {
    public static final long DELAY_MS = 700;

    public final EventRegistry registry;
    public int startedCount;
    public int resumedCount;
    public boolean pauseSent = true;
    public boolean stopSent = true;

    public LifecycleTracker(EventRegistry registry) {
        this.registry = registry;
    }

    public void activityStarted() {
        startedCount++;
        stopSent = false;
    }

    public void activityResumed() {
        resumedCount++;
        pauseSent = false;
    }

    public void activityPaused() {
        resumedCount--;
        if (resumedCount == 0) {
            // Each pause that brings the count to zero posts its own task, so pause, resume and
            // pause again within 700 ms leave two tasks queued.
            new Handler(Looper.getMainLooper()).postDelayed(new RunnableTask(this, 8), DELAY_MS);
        }
    }

    public void activityStopped() {
        startedCount--;
    }
}
