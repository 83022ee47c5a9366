/*
 * Opens the sort screens from SortNavActivity and drives them end to end. The tests cover the
 * example screens, the simulators' number input, a run at each speed and in manual steps, and the
 * one-time guide tips. Each test starts from FreshProcess.start() and a newly opened navigation
 * screen. A sort screen's numbers are read back by splitting its text into ints and compared with
 * an Arrays.sort copy of what was shown before the run.
 */
package com.zero.dsa.sort;

import static com.zero.dsa.Screens.chooseSpeed;
import static com.zero.dsa.Screens.click;
import static com.zero.dsa.Screens.guide;
import static com.zero.dsa.Screens.clickOpens;
import static com.zero.dsa.Screens.idle;
import static com.zero.dsa.Screens.open;
import static com.zero.dsa.Screens.settleWorkers;
import static com.zero.dsa.Screens.text;
import static com.zero.dsa.Screens.texts;
import static com.zero.dsa.Screens.toast;
import static com.zero.dsa.Screens.waitUntil;
import static com.zero.dsa.Screens.whole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zero.dsa.FreshProcess;
import com.zero.dsa.R;
import com.zero.dsa.sort.activity.SortNavActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import app.helper.GuideViews;

@RunWith(RobolectricTestRunner.class)
public class SortScreensTest {

    /**
     * The four id arrays below run parallel to SORTS: index i of each belongs to the same sort, so
     * the order must match everywhere. The expected activity name is SORTS[i] plus a suffix, for
     * example "Quick" + "SortActivity".
     */
    private static final String[] SORTS = {"Bubble", "Selection", "Insertion", "Shell", "Quick", "Merge"};
    private static final int[] EXAMPLES = {R.id.rl_bubble_sort, R.id.rl_selection_sort, R.id.rl_insertion_sort,
            R.id.rl_shell_sort, R.id.rl_quick_sort, R.id.rl_merge_sort};
    private static final int[] SIMULATORS = {R.id.rl_bubble_sort_simulator, R.id.rl_selection_sort_simulator,
            R.id.rl_insertion_sort_simulator, R.id.rl_shell_sort_simulator, R.id.rl_quick_sort_simulator, R.id.rl_merge_sort_simulator};
    /**
     * Quick sort uses zquick_sort_view both here and in SIMULATOR_VIEWS.
     */
    private static final int[] EXAMPLE_VIEWS = {R.id.zbubble_example, R.id.zselection_example, R.id.zinsertion_example,
            R.id.zshell_example, R.id.zquick_sort_view, R.id.zmerge_example};
    private static final int[] SIMULATOR_VIEWS = {R.id.zbubble, R.id.zselection, R.id.zinsertion, R.id.zshell,
            R.id.zquick_sort_view, R.id.zmerge};

    private SortNavActivity nav;

    @Before
    public void start() throws Exception {
        FreshProcess.start();
        nav = open(SortNavActivity.class);
    }

    /** The numbers in the cells of a sort view, in order. */
    private static int[] cells(Activity activity, int viewId) {
        // Pieces are split on single spaces, and each must parse as an int. An empty or
        // non-numeric piece throws NumberFormatException and fails the test.
        String shown = texts(activity.findViewById(viewId));
        return Arrays.stream(shown.split(" ")).mapToInt(Integer::parseInt).toArray();
    }

    private static int[] sorted(int[] values) {
        // Sorting a copy leaves the caller's array unchanged.
        int[] copy = values.clone();
        Arrays.sort(copy);
        return copy;
    }

    @Test
    public void eachExampleSortsItsNumbers() throws Exception {
        for (int i = 0; i < SORTS.length; i++) {
            // For each sort, the cells are noted before play and must come out in ascending order
            // once the run ends.
            final Activity screen = clickOpens(nav, EXAMPLES[i], SORTS[i] + "SortActivity");
            int[] before = cells(screen, EXAMPLE_VIEWS[i]);
            click(screen, R.id.iv_play);
            // Play turns off at once on click, which shows the run has started.
            assertFalse(screen.findViewById(R.id.iv_play).isEnabled());
            waitUntil(() -> screen.findViewById(R.id.iv_play).isEnabled());
            // Play coming back on is followed by three more seconds of idling, so trailing
            // animations settle before the cells are read.
            idle(3000);
            // The sort's name is the failure message, so a failure shows which screen broke.
            assertEquals(SORTS[i], Arrays.toString(sorted(before)), Arrays.toString(cells(screen, EXAMPLE_VIEWS[i])));
        }
        // Quick sort is opened again to check its code preview: the title string and the Partition
        // signature in the fragment's text.
        Activity quick = clickOpens(nav, R.id.rl_quick_sort, "QuickSortActivity");
        click(quick, R.id.iv_code);
        idle(1000);
        assertEquals(quick.getString(R.string.quick_sort), text(quick, R.id.tv_code_preview_title));
        assertTrue(texts(quick.findViewById(R.id.fragment_container)).contains("int Partition(int a[], int low, int high)"));
    }

    private static void add(Activity sim, String number) {
        ((EditText) sim.findViewById(R.id.et_num)).setText(number);
        click(sim, R.id.iv_add);
    }

    private static ViewGroup items(Activity sim) {
        return sim.findViewById(R.id.drag_flow_layout);
    }

    private static void touch(View view, int action, View at) {
        // The event lands 2 px inside the target's top-left corner, in the layout's own
        // coordinates. getLeft and getTop are relative to the parent, which is the layout the
        // event is dispatched to.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.getLeft() + 2, at.getTop() + 2, 0));
    }

    @Test
    public void simulatorInputTakesTypedRandomDeletedAndDraggedNumbers() {
        Activity sim = clickOpens(nav, R.id.rl_selection_sort_simulator, "SelectionSortSimulatorActivity");
        for (String n : new String[]{"5", "3", "9", "1"}) {
            add(sim, n);
        }
        assertEquals("5 3 9 1", texts(items(sim)));
        // Starting with only these four numbers is refused with the input-limit tip.
        click(sim, R.id.tv_start);
        assertEquals(sim.getString(R.string.sort_input_limit_tips), toast());
        add(sim, "1x");
        assertEquals(sim.getString(R.string.invalid_input_number), toast());
        // Tapping the second item removes it: "5 3 9 1" becomes "5 9 1".
        items(sim).getChildAt(1).performClick();
        assertEquals("5 9 1", texts(items(sim)));
        idle(100);
        ViewGroup layout = items(sim);
        View first = layout.getChildAt(0);
        // A long press on 5, then a move and lift over the third child, moves 5 to the end: "5 9
        // 1" becomes "9 1 5". The long press must return true for the drag to begin.
        assertTrue(first.performLongClick());
        touch(layout, MotionEvent.ACTION_MOVE, layout.getChildAt(2));
        touch(layout, MotionEvent.ACTION_UP, layout.getChildAt(2));
        assertEquals("9 1 5", texts(items(sim)));
        // Random fills the list with ten numbers, and at that count adding "7" is refused with the
        // add-limit tip.
        click(sim, R.id.iv_random);
        assertEquals(10, items(sim).getChildCount());
        add(sim, "7");
        assertEquals(sim.getString(R.string.sort_add_limit_tips), toast());
    }

    @Test
    public void eachSimulatorSortsAtEachSpeedAndStepByStep() throws Exception {
        for (int i = 0; i < SORTS.length; i++) {
            final Activity sim = clickOpens(nav, SIMULATORS[i], SORTS[i] + "SortSimulatorActivity");
            for (String n : new String[]{"50", "20", "80", "10", "40", "30"}) {
                add(sim, n);
            }
            // The sorted form of 50 20 80 10 40 30, as Arrays.toString prints it.
            String expected = "[10, 20, 30, 40, 50, 80]";
            for (int speed : new int[]{R.id.tv_speed_slow, R.id.tv_speed_medium, R.id.tv_speed_fast}) {
                chooseSpeed(sim, speed);
                click(sim, R.id.tv_start);
                // Random is off while a run is under way.
                assertFalse(sim.findViewById(R.id.iv_random).isEnabled());
                waitUntil(() -> sim.findViewById(R.id.tv_start).isEnabled());
                idle(3000);
                assertEquals(SORTS[i], expected, Arrays.toString(cells(sim, SIMULATOR_VIEWS[i])));
                // Each run adds rows to ll_sort_result, and the last row must end with the fully
                // sorted numbers.
                ViewGroup rounds = sim.findViewById(R.id.ll_sort_result);
                assertTrue(rounds.getChildCount() > 0);
                String last = texts(rounds.getChildAt(rounds.getChildCount() - 1));
                assertTrue(last, last.endsWith("10 20 30 40 50 80"));
            }
            chooseSpeed(sim, R.id.tv_manual);
            int presses = 0;
            // Next is off while a step's animation plays, so a tap cannot wake the sort mid-step.
            // Frames come only as time passes, so the check sees an animation under way.
            ShadowChoreographer.setPaused(true);
            boolean offWhileAnimating = false;
            // At least one press is made. The loop ends once Start is enabled again, which marks
            // the end of the run.
            while (presses == 0 || !sim.findViewById(R.id.tv_start).isEnabled()) {
                // After 200 presses the test fails instead of looping forever on a run that never
                // ends.
                assertTrue(presses < 200);
                click(sim, R.id.tv_next_step);
                presses++;
                // The flag is OR-ed, so one press that saw Next disabled is enough for the final
                // check.
                settleWorkers();
                offWhileAnimating |= !sim.findViewById(R.id.tv_next_step).isEnabled();
                waitUntil(() -> sim.findViewById(R.id.tv_next_step).isEnabled());
            }
            // Frames are let through again so the last idle can finish any animation still
            // pending.
            ShadowChoreographer.setPaused(false);
            idle(3000);
            assertEquals(SORTS[i], expected, Arrays.toString(cells(sim, SIMULATOR_VIEWS[i])));
            assertTrue(SORTS[i], offWhileAnimating);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGuideChainShowsOnce() {
        Activity sim = clickOpens(nav, R.id.rl_quick_sort_simulator, "QuickSortSimulatorActivity");
        idle(100);
        assertEquals(sim.getString(R.string.sort_guide_tips_add_num), whole(guide(sim)));
        guide(sim).performClick();
        idle(100);
        assertEquals(sim.getString(R.string.sort_guide_tips_random), whole(guide(sim)));
        guide(sim).performClick();
        idle(100);
        assertEquals(sim.getString(R.string.sort_guide_tips_3), whole(guide(sim)));
        guide(sim).performClick();
        assertEquals(null, guide(sim));
        assertTrue(GuideViews.isSortGuideShown(sim));
        // A different simulator opened afterwards shows no guide, so the shown flag holds across
        // the sort simulators.
        Activity again = clickOpens(nav, R.id.rl_merge_sort_simulator, "MergeSortSimulatorActivity");
        idle(100);
        assertEquals(null, guide(again));
    }
}
