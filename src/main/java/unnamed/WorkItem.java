/*
 * Wraps one Runnable; run calls it directly on the caller's thread.
 */
package unnamed;

public final class WorkItem {
    public final Runnable task;

    public WorkItem(Runnable task) {
        this.task = task;
    }

    public void run() {
        task.run();
    }
}
