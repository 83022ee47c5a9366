/*
 * Unit-tests each sort widget on its own, inside a bare Robolectric activity. Each test sets the
 * numbers, starts one animation and reads the cell texts after ten seconds of looper time. It also
 * counts anim-end callbacks in ended. JUnit makes a new instance per test, so activity and ended
 * start fresh each time.
 */
package com.zero.dsa.sort.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SortWidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<View> ended = new ArrayList<>();

    private String cells(ViewGroup view) {
        // Idling ten seconds of virtual time first lets any running animation finish before the
        // texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            // Every child must be a TextView, or the cast throws ClassCastException.
            sb.append(((TextView) view.getChildAt(i)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    private <T extends ViewGroup> T show(T view) {
        // Setting the widget as the content view attaches it to a window before any animation
        // starts.
        activity.setContentView(view);
        return view;
    }

    @Test
    public void bubbleViewSwapsTwoCells() {
        ZBubbleSortView view = show(new ZBubbleSortView(activity, null));
        view.setAnimEndListener(ended::add);
        view.setNumbers(new int[]{3, 1, 2});
        view.startSwap(0, 1);
        // Swapping cells 0 and 1 of 3 1 2 gives 1 3 2, with one end callback.
        assertEquals("1 3 2", cells(view));
        assertEquals(1, ended.size());
    }

    @Test
    public void selectionViewSwapsTwoCells() {
        ZSelectionSortView view = show(new ZSelectionSortView(activity, null));
        view.setAnimEndListener(ended::add);
        view.setData(new int[]{3, 1, 2});
        view.startSwap(0, 2);
        assertEquals("2 1 3", cells(view));
        assertEquals(1, ended.size());
        // Swapping a cell with itself leaves the order as it was. The callback count is not
        // checked for this case.
        view.startSwap(1, 1);
        assertEquals("2 1 3", cells(view));
    }

    @Test
    public void quickViewSwapsTwoCells() {
        ZQuickSortView view = show(new ZQuickSortView(activity, null));
        view.setAnimEndListener(ended::add);
        view.setData(new int[]{2, 3, 1});
        view.startSwap(0, 2, 2);
        // 2 3 1 with cells 0 and 2 swapped reads 1 3 2.
        assertEquals("1 3 2", cells(view));
        assertEquals(1, ended.size());
        view.startSwap(1, 1, 1);
        assertEquals("1 3 2", cells(view));
    }

    @Test
    public void insertionViewMovesACellLeft() {
        ZInsertionSortView view = show(new ZInsertionSortView(activity, null));
        view.setAnimEndListener(ended::add);
        view.setNumbers(new int[]{2, 3, 1});
        // The value 1 at index 2 moves to index 0 and the others shift right: 2 3 1 becomes 1 2 3.
        view.startAnim(2, 0);
        assertEquals("1 2 3", cells(view));
        assertEquals(1, ended.size());
    }

    @Test
    public void shellViewInsertsAcrossTheGap() {
        ZShellSortView view = show(new ZShellSortView(activity, null));
        view.setAnimEndListener(ended::add);
        view.setData(new int[]{4, 3, 2, 1});
        view.setGap(2);
        // With gap 2, the cells must match the array passed in, 2 3 4 1, once the insert ends.
        view.startInsert(2, 0, new int[]{2, 3, 4, 1});
        assertEquals("2 3 4 1", cells(view));
        assertEquals(1, ended.size());
    }

    @Test
    public void mergeViewMovesEqualValuesToTheirOwnColumns() {
        ZMergeSortView view = show(new ZMergeSortView(activity, null));
        // The end listener of the merge starts the next range highlight.
        view.setAnimEndListener(v -> {
            // ArrayList.add always returns true, so only the count matters here. On the fourth end
            // (three inserts plus the merge) a range highlight starts, and the five ends asserted
            // below include it.
            if (ended.add(v) && ended.size() == 4) view.highlightRange(0, 2);
        });
        view.setData(new int[]{2, 1, 2});
        view.animateInsert(0, 1);
        // Called only to idle out each insert animation before the next one starts.
        cells(view);
        view.animateInsert(1, 2);
        cells(view);
        view.animateInsert(2, 2);
        cells(view);
        view.animateMerge(new int[]{1, 2, 2});
        assertEquals("1 2 2", cells(view));
        assertEquals(5, ended.size());
    }
}
