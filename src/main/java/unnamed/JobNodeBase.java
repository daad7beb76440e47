/*
 * JobHandle.attach sets job; cancel calls invoke with the first cause.
 */
package unnamed;

public abstract class JobNodeBase {
    public volatile JobHandle job;

    public final JobHandle getJob() {
        return job;
    }

    public abstract void invoke(Throwable error);
}
