package algorithm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.List;

import task.SortTask;
import task.TaskRunner;

/**
 * Drives a step worker as the screens do: the work runs on a worker thread, each step it reports
 * on the main thread is recorded in events, and the worker is woken after it. The run ends at one
 * of the end events, or is interrupted once stopAfter events have come.
 */
public final class Steps {

    public static void run(final StepAlgorithm algo, final Runnable work, List<String> events, int stopAfter, String... ends)
            throws InterruptedException {
        TaskRunner.execute(new SortTask() {
            @Override
            public void run() {
                work.run();
            }
        });
        List<String> endEvents = Arrays.asList(ends);
        long deadline = System.currentTimeMillis() + 10000;
        int seen = 0;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (events.size() > seen) {
                seen = events.size();
                if (endEvents.contains(events.get(seen - 1))) {
                    return;
                }
                if (seen == stopAfter) {
                    algo.getThread().interrupt();
                    algo.getThread().join(5000);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
                synchronized (algo) {
                    algo.notify();
                }
            }
            Thread.sleep(2);
        }
        throw new AssertionError("the worker did not finish: " + events);
    }
}
