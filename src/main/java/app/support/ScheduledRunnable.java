package app.support;

/**
 * Runs its work unless it has been cancelled.
 */
public final class ScheduledRunnable implements Runnable {
    /**
     * Volatile so that a cancel from another thread is seen by the next run.
     */
    public volatile boolean cancelled;
    private final Runnable work;

    public ScheduledRunnable(Runnable work) {
        this.work = work;
    }

    @Override
    public void run() {
        if (!this.cancelled) {
            this.work.run();
        }
    }
}
