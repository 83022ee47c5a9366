/*
 * Measures creation time per activity. start stores the elapsed-realtime clock keyed by the
 * activity, and end removes that entry and logs the difference in milliseconds. An end without a
 * matching start logs nothing.
 */
package app.helper;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs how long each activity's onCreate takes.
 */
public class ActivityMonitor {

	private static final Map<Activity, Long> startTimes = new HashMap<>();

	public static void start(Activity activity) {
		startTimes.put(activity, SystemClock.elapsedRealtime());
	}

	public static void end(Activity activity) {
		Long start = startTimes.remove(activity);
		if (start != null) {
			Log.d("ActivityMonitor", activity.getClass().getSimpleName() + " created in "
					+ (SystemClock.elapsedRealtime() - start) + " ms");
		}
	}
}
