package analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Records user events. No analytics service is in the build, so each event goes to the log.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    private static final class Holder {
        private static final Analytics INSTANCE = new Analytics();
    }

    public static Analytics getInstance() {
        return Holder.INSTANCE;
    }

    public void logEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public void logEventWithParams(Context context, String event, Map<String, String> params) {
        Log.i(TAG, event + " " + params);
    }
}
