/*
 * Keeps one app-wide stack of live activities. ForegroundTracker pushes an activity when it is
 * created and removes it when it is destroyed, so isLastActivity can report when only one activity
 * remains.
 */
package app.base;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    private static final class Holder {
        /**
         * The holder class creates the instance on the first getInstance call, and class
         * initialisation makes sure it is created only once.
         */
        private static final ActivityStack INSTANCE = new ActivityStack();
    }
    private Stack<Activity> activities;

    private ActivityStack() {

    }

    public static ActivityStack getInstance() {
        return Holder.INSTANCE;
    }

    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        // search returns -1 only when the activity is absent, so pushing the same activity twice
        // keeps a single entry.
        if (activities.search(activity) == -1) {
            activities.push(activity);
        }
    }

    public boolean isLastActivity() {
        return activities.size() == 1;
    }

    public void remove(Activity activity) {
        if (activities != null && activities.size() > 0) {
            activities.remove(activity);
        }
    }
}
