/*
 * Exercises the three list widgets directly inside a plain activity, without the screens around
 * them. Items added with addItem or insertChild appear at once and do not call the end listener.
 * Each animated insert or remove calls the end listener once when it finishes. The tests check the
 * final item order, the listener count, and that a step started from inside the listener also runs
 * to its end. For the array list, they also check where the followers stand when the shift after a
 * removal begins.
 */
package com.zero.dsa.list.widget;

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
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ListWidgetsTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own activity and an
     * empty ended list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<View> ended = new ArrayList<>();

    /**
     * Joins the text of each child in order. A child is either a TextView itself or holds one with
     * id tv.
     */
    private static String items(ViewGroup list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child instanceof TextView ? (TextView) child : (TextView) child.findViewById(R.id.tv);
            sb.append(text.getText());
        }
        return sb.toString();
    }

    private void settle() {
        // Ten seconds of looper time lets any insert or remove animation, including one chained
        // from the end listener, run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void arrayListInsertsAndRemoves() {
        ZArrayListView list = new ZArrayListView(activity, null);
        activity.setContentView(list);
        list.setAnimEndListener(ended::add);
        // Plain addItem calls place a b c d without animation; only the insert of k at index 2
        // calls the end listener.
        for (String s : new String[]{"a", "b", "c", "d"}) list.addItem(s);
        list.insertItem("k", 2);
        settle();
        assertEquals("abkcd", items(list));
        assertEquals(1, ended.size());
        // After the insert the children are a b k c d, and this is the left edge of k at index 2.
        int followerLeft = list.getChildAt(2).getLeft();
        // Frames come only as time passes, so the shift can be seen as it starts: after the fade,
        // the followers start from their own places, one array slot to the right.
        ShadowChoreographer.setPaused(true);
        list.removeItem(1);
        // Removing b first fades it out and then detaches it, leaving four children. The loop
        // gives it up to 100 × 50 ms = 5 s of looper time while frames stay paused.
        for (int i = 0; i < 100 && list.getChildCount() == 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // With b gone, k is now at index 1 but must still stand where index 2 was, within 2 px;
        // the leftward shift has not yet moved it.
        assertEquals(followerLeft, list.getChildAt(1).getLeft(), 2);
        ShadowChoreographer.setPaused(false);
        settle();
        assertEquals("akcd", items(list));
        assertEquals(2, ended.size());
        // A step that the end listener starts runs through as well.
        list.setAnimEndListener(v -> {
            // ArrayList.add always returns true, so only the count matters. The third end, from
            // inserting t, removes index 0: a t k c d becomes t k c d, and that removal is the
            // fourth end.
            if (ended.add(v) && ended.size() == 3) list.removeItem(0);
        });
        list.insertItem("t", 1);
        settle();
        assertEquals("tkcd", items(list));
        assertEquals(4, ended.size());
    }

    @Test
    public void linkedListInsertsAndRemoves() {
        ZLinkedListView list = new ZLinkedListView(activity, null);
        activity.setContentView(list);
        list.setAnimEndListener(ended::add);
        // Unanimated inserts at the end build a p q c; the animated insert of s at index 2 gives a
        // p s q c, and removing index 3 drops q.
        for (String s : new String[]{"a", "p", "q", "c"}) list.insertChild(s, list.getChildCount());
        list.insertChildWithAnimation("s", 2);
        settle();
        assertEquals("apsqc", items(list));
        assertEquals(1, ended.size());
        list.removeChildWithAnimation(3);
        settle();
        assertEquals("apsc", items(list));
        assertEquals(2, ended.size());
        // A step that the end listener starts runs through as well.
        list.setAnimEndListener(v -> {
            // The same chaining as the array list: inserting t gives a t p s c, and the third end
            // removes a, leaving t p s c after a fourth end.
            if (ended.add(v) && ended.size() == 3) list.removeChildWithAnimation(0);
        });
        list.insertChildWithAnimation("t", 1);
        settle();
        assertEquals("tpsc", items(list));
        assertEquals(4, ended.size());
    }

    @Test
    public void doublyLinkedListInsertsAndRemoves() {
        ZDoublyLinkedListView list = new ZDoublyLinkedListView(activity, null);
        activity.setContentView(list);
        list.setAnimEndListener(ended::add);
        // Built and checked exactly as the singly linked list, so both widgets must show the same
        // order and listener counts.
        for (String s : new String[]{"a", "p", "q", "c"}) list.insertChild(s, list.getChildCount());
        list.insertChildWithAnimation("s", 2);
        settle();
        assertEquals("apsqc", items(list));
        assertEquals(1, ended.size());
        list.removeChildWithAnimation(3);
        settle();
        assertEquals("apsc", items(list));
        assertEquals(2, ended.size());
        // A step that the end listener starts runs through as well.
        list.setAnimEndListener(v -> {
            // On the third end, the node at index 0 is removed, which makes the fourth end.
            if (ended.add(v) && ended.size() == 3) list.removeChildWithAnimation(0);
        });
        list.insertChildWithAnimation("t", 1);
        settle();
        assertEquals("tpsc", items(list));
        assertEquals(4, ended.size());
    }
}
