package algorithm;

import task.SortTask;
import task.TaskRunner;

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

    /**
     * Runs action on the main thread.
     */
    protected static void post(final Runnable action) {
        TaskRunner.post(new SortTask() {
            @Override
            public void run() {
                action.run();
            }
        });
    }

    /**
     * Tells a step on the main thread and waits until woken; false once the thread is interrupted.
     * Must be called while holding this object's lock.
     */
    protected boolean step(Runnable callback) {
        if (Thread.currentThread().isInterrupted()) {
            return false;
        }
        post(callback);
        pause();
        return !Thread.currentThread().isInterrupted();
    }
}
