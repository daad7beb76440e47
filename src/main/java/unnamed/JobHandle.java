package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A parent job: cancelling it cancels every attached node with the first cause. */
public final class JobHandle {
    public volatile Throwable cause;
    private final List<JobNodeBase> nodes = new CopyOnWriteArrayList<>();

    public void attach(JobNodeBase node) {
        node.job = this;
        nodes.add(node);
    }

    public synchronized void cancel(Throwable cause) {
        if (this.cause == null) {
            this.cause = cause;
        }
        for (JobNodeBase node : nodes) {
            node.invoke(this.cause);
        }
    }
}
