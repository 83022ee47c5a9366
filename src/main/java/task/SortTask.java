package task;

/**
 * A unit of work handed to TaskRunner: run on a worker thread by execute, or on the main thread by
 * post and postDelayed.
 */
public abstract class SortTask implements Runnable {

    @Override
    public abstract void run();
}
