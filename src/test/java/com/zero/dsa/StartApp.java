/*
 * Finds the launcher activity by asking the package manager which activity of this package answers
 * ACTION_MAIN with CATEGORY_LAUNCHER, and builds it through a full setup. It then advances the
 * main looper so that whatever the splash posts can run, and rebuilds the activity that the splash
 * asked to start. Each screen's visible, non-empty texts are written to standard output, depth
 * first, so a run shows roughly what a user would read.
 */
package com.zero.dsa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would, under Robolectric: the manifest's launcher activity, then
 * the screen it opens once the splash has passed. Prints that screen. Run it with
 * {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Takes the first match. An empty result throws IndexOutOfBoundsException here, before any
        // screen is built.
        String name = found.get(0).activityInfo.name;
        Activity splash = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
        print(splash);
        // The splash only records its next activity once its posted work has run. Idling 1500 ms
        // of looper time runs everything due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // If the splash started nothing within that time, next is null and the following line
        // fails with a NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        print(screen);
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE (INVISIBLE or GONE) is skipped together with all its
        // children, matching what the user cannot see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Blank TextViews print nothing, so layout placeholders do not produce empty indented
        // lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so texts print in the order they sit in the
            // view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
