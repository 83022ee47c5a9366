/*
 * Checks three custom views under Robolectric inside a throwaway activity. The stack and queue
 * views are driven through animated pushes, pops, enqueues and dequeues, and an end listener
 * counts each animation that finishes. The maze preview must resize to a grid that is set after
 * its first layout. Each test places the view, drives it, then calls settle so that posted
 * animations and layout passes finish before the assertions run.
 */
package com.zero.dsa.stack.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zero.dsa.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StackWidgetsTest {

    /**
     * JUnit builds a new instance for each test, so every test gets a freshly set-up activity and
     * an empty ended list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<View> ended = new ArrayList<>();

    private void settle() {
        // Advances the paused main looper by ten seconds of fake time, running the animation and
        // layout work due in that span; without it the views would still be mid-animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void stackPushesAndPopsTheTop() {
        ZStackView stack = new ZStackView(activity, null);
        activity.setContentView(stack);
        stack.setAnimEndListener(ended::add);
        // The plain add is not expected to fire the end listener, so only the animated push counts
        // and one entry is expected after settling.
        stack.addStackItem("a1");
        stack.addStackItemAnimated("a2");
        settle();
        assertEquals(2, stack.getChildCount());
        assertEquals(1, ended.size());
        stack.startPopAnimation();
        settle();
        assertEquals(1, stack.getChildCount());
        // The pop removed a2, the last one pushed, so the child left holds a1.
        assertEquals("a1", ((TextView) stack.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        assertEquals(2, ended.size());
    }

    @Test
    public void mazePreviewTakesTheSizeOfAMazeSetAfterItsFirstLayout() {
        ZMazePreView preview = new ZMazePreView(activity, null);
        activity.setContentView(preview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        settle();
        preview.setArrays(new int[][]{{1, 1, 1}, {1, 0, 1}, {1, 1, 1}});
        settle();
        // Three columns times the cell dimension, so the preview must measure again even though a
        // layout already ran before the grid was set.
        assertEquals(3 * activity.getResources().getDimensionPixelSize(R.dimen.maze_pre_view_child_side_length), preview.getWidth());
    }

    @Test
    public void queueEnqueuesAtTheRearAndDequeuesTheFront() {
        ZQueueView queue = new ZQueueView(activity, null);
        activity.setContentView(queue);
        queue.setAnimEndListener(ended::add);
        queue.addItem("a1");
        queue.enqueue("a2");
        settle();
        assertEquals(2, queue.getChildCount());
        assertEquals(1, ended.size());
        queue.dequeue();
        settle();
        assertEquals(1, queue.getChildCount());
        // Dequeue removes the front, a1, which was added first, leaving a2.
        assertEquals("a2", ((TextView) queue.getChildAt(0).findViewById(R.id.tv_queue_data)).getText().toString());
        assertEquals(2, ended.size());
    }
}
