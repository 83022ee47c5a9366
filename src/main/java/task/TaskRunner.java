package task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs step workers on their own threads, so that a worker waiting between steps blocks no other,
 * and delivers their callbacks on the main thread.
 */
public class TaskRunner {

    public static void execute(SortTask task) {
        new Thread(task, "step-worker").start();
    }

    public static void post(SortTask task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void postDelayed(int delayMillis, SortTask task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
