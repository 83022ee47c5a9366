package com.zero.dsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zero.dsa.widget.GuideView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app's screens as a user would, under Robolectric.
 */
public final class Screens {

    public static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Clicks the view and opens the screen that the click starts, as the system would. */
    public static Activity clickOpens(Activity from, int viewId, String expected) {
        from.findViewById(viewId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started by " + from.getResources().getResourceEntryName(viewId), intent);
        assertEquals(expected, intent.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets time pass on the main thread, while step workers run on theirs, until done. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle(50);
            Thread.sleep(1);
        }
    }

    /**
     * Lets woken step workers run to their next pause: done once, three times in a row with the
     * main thread idled in between, every worker waits or has ended.
     */
    public static void settleWorkers() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        int quiet = 0;
        while (quiet < 3) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle(20);
            Thread.sleep(2);
            boolean waiting = true;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals("step-worker") && thread.getState() != Thread.State.WAITING) {
                    waiting = false;
                }
            }
            quiet = waiting ? quiet + 1 : 0;
        }
    }

    public static void click(Activity activity, int viewId) {
        assertTrue(activity.findViewById(viewId).performClick());
    }

    public static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks a speed (one of tv_speed_slow, tv_speed_medium, tv_speed_fast, tv_manual) in the popup. */
    public static void chooseSpeed(Activity activity, int optionId) {
        click(activity, R.id.speed_layout);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView().findViewById(optionId).performClick());
        assertTrue(!popup.isShowing());
    }

    /** The first-run guide shown over the activity's window, or null. */
    public static GuideView guide(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return (GuideView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /** The guide's tip has its own size and lies wholly inside the window; returns its text. */
    public static String whole(GuideView guide) {
        View tip = guide.getChildAt(0);
        int width = tip.getWidth();
        int height = tip.getHeight();
        tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(tip.getMeasuredWidth() + "x" + tip.getMeasuredHeight(), width + "x" + height);
        assertTrue(tip.getLeft() >= 0 && tip.getTop() >= 0 && tip.getRight() <= guide.getWidth() && tip.getBottom() <= guide.getHeight());
        return texts(guide);
    }

    /** The view of the shown page (fragment) of the given type. */
    public static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type + " is not shown");
    }

    /** The texts of the TextViews under view, in order, space-separated. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    sb.append(sb.length() > 0 ? " " : "").append(text);
                }
            }
        }
        return sb.toString();
    }
}
