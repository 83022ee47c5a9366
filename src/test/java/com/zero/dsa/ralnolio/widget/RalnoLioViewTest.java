/*
 * Checks that a RalnoLioView walking a three-node BiTree in order calls its anim-end listener once
 * per step. The test drives it by idling the main looper and calling nextStep, and reads
 * getStepLimit at each callback.
 */
package com.zero.dsa.ralnolio.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import model.BiTree;

@RunWith(RobolectricTestRunner.class)
public class RalnoLioViewTest {

    @Test
    public void stepsThroughEveryNodeAndEndsWithOneMoreAnimEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RalnoLioView view = new RalnoLioView(activity, null);
        activity.setContentView(view);
        BiTree tree = new BiTree();
        tree.parse("AB##C##");
        view.setRalnoLio(tree);
        final List<Integer> steps = new ArrayList<>();
        // Each finished animation records the view's step limit at that moment, so the list shows
        // how far the walk had got.
        view.setAnimEndListener((View v) -> steps.add(((RalnoLioView) v).getStepLimit()));
        view.startInOrder();
        // Five rounds are more than the three nodes need, so any extra rounds after the walk ends
        // must add no further callbacks. Each round idles two seconds of looper time before the
        // next step.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            view.nextStep();
        }
        assertEquals(3, view.getNodeCount());
        // Four ends for three nodes: limits 1 to 4, one more than the node count.
        assertEquals(List.of(1, 2, 3, 4), steps);
    }
}
