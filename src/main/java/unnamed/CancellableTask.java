/*
 * A task that starts ACCEPTED and can move once to CANCELLED, recording the cause; it also notes
 * whether its delegate is reusable dispatched work and whether its parent link was dropped.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class CancellableTask {
    public final Object delegate;
    public final AtomicReference<TaskState> state = new AtomicReference<>(TaskState.ACCEPTED);
    public volatile Throwable cause;
    /** Set once the link to the parent job is dropped. */
    public volatile boolean detached;

    public CancellableTask(Object delegate) {
        this.delegate = delegate;
    }

    public boolean isReusable() {
        return delegate instanceof DispatchedWork;
    }

    public Throwable cancellationCauseFor(JobHandle job) {
        return job.cause;
    }

    public boolean cancel(Throwable cause) {
        // Only the first cancel from ACCEPTED wins; later calls return false and keep the first
        // cause.
        if (!state.compareAndSet(TaskState.ACCEPTED, TaskState.CANCELLED)) {
            return false;
        }
        this.cause = cause;
        return true;
    }

    public void detachChild() {
        detached = true;
    }
}
