package com.zero.dsa;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import app.base.ActivityStack;
import app.base.ForegroundTracker;

/**
 * Robolectric makes a new application for each test but keeps the app's classes loaded, so the
 * process-wide trackers would still belong to an earlier test's application. This starts them
 * afresh, as a new process would.
 */
public final class FreshProcess {

    public static void start() throws Exception {
        Field tracker = ForegroundTracker.class.getDeclaredField("instance");
        tracker.setAccessible(true);
        tracker.set(null, null);
        ForegroundTracker.init(RuntimeEnvironment.getApplication());
        Field activities = ActivityStack.class.getDeclaredField("activities");
        activities.setAccessible(true);
        activities.set(ActivityStack.getInstance(), null);
    }
}
