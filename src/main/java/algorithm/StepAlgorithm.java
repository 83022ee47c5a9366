package algorithm;

/**
 * Base of the step workers. A worker runs on its own thread, holds its own lock while it works and
 * waits on itself after each step until the main thread wakes it with notify. Interrupting the
 * thread stops it: the interrupt flag is kept for the worker's loop to see.
 */
public abstract class StepAlgorithm {

    protected Thread thread;

    /**
     * The thread of the current run, or null before the first run.
     */
    public Thread getThread() {
        return thread;
    }

    /**
     * Must be called while holding this object's lock.
     */
    protected void pause() {
        try {
            wait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
