/*
 * Decides from activity lifecycle callbacks whether the whole app is in the foreground, and tells
 * registered listeners when that changes. A pause only schedules a check 500 ms later. If no
 * activity resumes in that window, the app counts as backgrounded, the time is saved as
 * went_background_time, and listeners get onEnterBackground. A resume cancels any pending check
 * and sends onEnterForeground if the app was in the background. init must run once with the
 * Application before getInstance.
 */
package app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.helper.PrefsUtils;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
        void onEnterBackground();

        void onEnterForeground();
    }

    /**
     * Both flags start in the background, paused state, so the first activity to resume counts as
     * a return to the foreground.
     */
    private boolean inForeground = false;
    private boolean paused = true;
    /**
     * The no-argument Handler uses the looper of the thread that creates the tracker, and that
     * thread runs the delayed checks.
     */
    private Handler handler = new Handler();
    /**
     * A copy-on-write list lets listeners be added or removed while a loop is notifying the
     * others.
     */
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    private Runnable pendingBackgroundCheck;
    private static ForegroundTracker instance;

    public static ForegroundTracker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get");
        }
        return instance;
    }

    public static ForegroundTracker init(Application application) {
        if (instance == null) {
            instance = new ForegroundTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ForegroundListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every activity is tracked in ActivityStack from the moment it is created, not only
        // subclasses of BaseActivity.
        ActivityStack.getInstance().push(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().remove(activity);
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        paused = true;
        // Only one check is pending at a time, so a second pause in quick succession restarts the
        // 500 ms window.
        if (pendingBackgroundCheck != null) {
            handler.removeCallbacks(pendingBackgroundCheck);
        }
        handler.postDelayed(pendingBackgroundCheck = new Runnable() {
            @Override
            public void run() {
                // Example: switching screens pauses one activity and resumes the next within
                // milliseconds, so the resume removes this check before it runs. The flags are
                // still rechecked here.
                if (inForeground && paused) {
                    PrefsUtils.putLong(activity, "went_background_time", System.currentTimeMillis());
                    inForeground = false;
                    Log.d("Activity_LifeCycle", "went background");
                    for (ForegroundListener l : listeners) {
                        // Each listener is called inside its own try block, so one that throws
                        // does not stop the rest.
                        try {
                            l.onEnterBackground();
                        } catch (Exception e) {
                            Log.d("Activity_LifeCycle", "Listener threw exception!:" + e.toString());
                        }
                    }
                } else {
                    Log.d("Activity_LifeCycle", "still foreground");
                }
            }
        }, 500L);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !inForeground;
        inForeground = true;
        // Example: a resume 200 ms after a pause cancels the check, so no background event is
        // sent.
        if (pendingBackgroundCheck != null) {
            handler.removeCallbacks(pendingBackgroundCheck);
        }
        if (wasBackground) {
            Log.d("Activity_LifeCycle", "went foreground");
            for (ForegroundListener l : listeners) {
                try {
                    l.onEnterForeground();
                } catch (Exception e) {
                    Log.d("Activity_LifeCycle", "Listener threw exception!:" + e.toString());
                }
            }
        } else {
            Log.d("Activity_LifeCycle", "still foreground");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
