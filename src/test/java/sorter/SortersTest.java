/*
 * Checks six sorters by the exact order of their listener events on small arrays, and checks that
 * an interrupted sorter stops. Each test runs its sorter through Steps.run with the shared events
 * list, a -1 limit and done as the final event. Listeners encode each call as a short string with
 * its indices written side by side, which reads back unambiguously only for single-digit indices.
 */
package sorter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import algorithm.Steps;

@RunWith(RobolectricTestRunner.class)
public class SortersTest {

    /**
     * JUnit makes a new instance for each test, so this list, and the bubble listener that writes
     * to it, start empty every time.
     */
    private final List<String> events = new ArrayList<>();

    private static String str(int[] a) {
        // Drops the spaces so that arrays read as [1,2,3] inside event strings.
        return Arrays.toString(a).replace(" ", "");
    }

    private final BubbleSorter.BubbleSortListener bubble = new BubbleSorter.BubbleSortListener() {
        public void onHighlight(int j, int j1) { events.add("cmp" + j + j1); }
        public void onSwap(int j, int j1) { events.add("swap" + j + j1); }
        public void onRoundResult(int[] arr, int round) { events.add("round" + round + str(arr)); }
        public void onSortFinished() { events.add("done"); }
    };

    @Test
    public void bubbleSorterSwapsNeighbours() throws Exception {
        final BubbleSorter sorter = new BubbleSorter();
        Steps.run(sorter, () -> sorter.sort(new int[]{3, 1, 2}, bubble), events, -1, "done");
        // Round 0 compares and swaps 0,1 and then 1,2, carrying 3 to the end. Round 1 only
        // compares 0,1, since the last place is settled, and finds nothing to swap.
        assertEquals(List.of("cmp01", "swap01", "cmp12", "swap12", "round0[1,2,3]", "cmp01", "round1[1,2,3]", "done"), events);
    }

    @Test
    public void selectionSorterSwapsTheSmallestToTheFront() throws Exception {
        final SelectionSorter sorter = new SelectionSorter();
        Steps.run(sorter, () -> sorter.sort(new int[]{3, 1, 2}, new SelectionSorter.SelectionStepListener() {
            public void nextStep() { events.add("noswap"); }
            public void onRoundResult(int[] arr, int round) { events.add("round" + round + str(arr)); }
            public void onHighlight(int index) { events.add("cmp" + index); }
            public void onMinChange(int minIndex, int minValue) { events.add("min" + minIndex + "=" + minValue); }
            public void onSwap(int i, int minIndex) { events.add("swap" + i + minIndex); }
            public void onSortFinished() { events.add("done"); }
        }), events, -1, "done");
        // Each round's minimum starts at the first unsorted place and moves whenever a smaller
        // value is compared. Both rounds end in a swap, so nextStep (recorded as noswap) is never
        // expected, and the last element gets no round.
        assertEquals(List.of("min0=3", "cmp1", "min1=1", "cmp2", "swap01", "round0[1,3,2]",
                "min1=3", "cmp2", "min2=2", "swap12", "round1[1,2,3]", "done"), events);
    }

    @Test
    public void insertionSorterMovesOrKeepsEachElement() throws Exception {
        final InsertionSortController sorter = new InsertionSortController();
        Steps.run(sorter, () -> sorter.sort(new int[]{2, 3, 1}, new InsertionSortController.InsertionSortListener() {
            public void onInsertStep(int index) { events.add("keep" + index); }
            public void onMoveStep(int fromIndex, int toIndex) { events.add("move" + fromIndex + toIndex); }
            public void onRoundFinished(int[] numbers, int round) { events.add("round" + round + str(numbers)); }
            public void onSortFinished() { events.add("done"); }
        }), events, -1, "done");
        // Rounds count from 1. 3 already sits after 2 and is kept in place; 1 then moves from
        // index 2 to index 0.
        assertEquals(List.of("keep1", "round1[2,3,1]", "move20", "round2[1,2,3]", "done"), events);
    }

    @Test
    public void shellSorterSortsEachGroupThenHalvesTheGap() throws Exception {
        final ShellSorter sorter = new ShellSorter();
        Steps.run(sorter, () -> sorter.sort(new int[]{4, 3, 2, 1}, new ShellSorter.ShellStepListener() {
            public void onGap(int[] arr, int gap) { events.add("gap" + gap); }
            public void onHighlight(int[] arr, int groupIndex) { events.add("group" + groupIndex); }
            public void onInsert(int[] arr, int src, int target) { events.add(src + ">" + target + str(arr)); }
            public void onRoundResult(int[] arr, int round) { events.add("round" + round); }
            public void onSortFinished() { events.add("done"); }
        }), events, -1, "done");
        // Gap 2 sorts group 0 (indices 0 and 2, holding 4 and 2) and group 1 (indices 1 and 3,
        // holding 3 and 1). Gap 1 then sorts the whole array. An element that stays put is
        // reported with the same source and target, as in 2>2.
        assertEquals(List.of("gap2", "group0", "2>0[2,3,4,1]", "group1", "3>1[2,1,4,3]", "round1",
                "gap1", "group0", "1>0[1,2,4,3]", "2>2[1,2,4,3]", "3>2[1,2,3,4]", "round2", "done"), events);
    }

    @Test
    public void quickSorterPartitionsAroundTheFirstElement() throws Exception {
        final QuickSortController sorter = new QuickSortController();
        Steps.run(sorter, () -> sorter.sort(new int[]{2, 3, 1}, new QuickSortController.QuickSortListener() {
            public void onPartition(int low, int high, int pivotIndex) { events.add("part" + low + high + pivotIndex); }
            public void onHigh(int pos) { events.add("high" + pos); }
            public void onLow(int pos) { events.add("low" + pos); }
            public void onSwap(int i, int j, int pivotIndex) { events.add("swap" + i + j + "p" + pivotIndex); }
            public void onRoundFinished(int[] arr, int round) { events.add("round" + round + str(arr)); }
            public void onSortFinished() { events.add("done"); }
        }), events, -1, "done");
        // The pivot 2 starts at index 0. Swapping it with 1 at the high end moves it to index 2.
        // Low then stops on 3, and swapping with the pivot moves it to index 1, where high meets
        // low. Both sides are then single elements, so no further partition is expected.
        assertEquals(List.of("part020", "swap02p2", "low1", "swap12p1", "high1", "round1[1,2,3]", "done"), events);
    }

    @Test
    public void mergeSorterMergesEachRangeValueByValue() throws Exception {
        final MergeSorter sorter = new MergeSorter();
        Steps.run(sorter, () -> sorter.sort(new int[]{3, 1, 2}, new MergeSorter.MergeSortListener() {
            public void onHighlight(int start, int end) { events.add("range" + start + end); }
            public void onInsert(int destIndex, int value) { events.add(destIndex + "=" + value); }
            public void onMerge(int[] arr) { events.add("merge" + str(arr)); }
            public void onRoundFinished(int[] arr, int round) { events.add("round" + round); }
            public void onSortFinished() { events.add("done"); }
        }), events, -1, "done");
        // The array splits at the middle. Range 0..1 merges 3 and 1, writing 1 then 3; range 0..2
        // then merges 1,3 with 2. Each merge counts as one round.
        assertEquals(List.of("range01", "0=1", "1=3", "merge[1,3,2]", "round1",
                "range02", "0=1", "1=2", "2=3", "merge[1,2,3]", "round2", "done"), events);
    }

    @Test
    public void aSorterStopsWhenInterrupted() throws Exception {
        final BubbleSorter sorter = new BubbleSorter();
        // With a stop point of 2, only the first compare and swap are recorded, and the worker
        // thread must be finished rather than left waiting.
        Steps.run(sorter, () -> sorter.sort(new int[]{3, 1, 2}, bubble), events, 2, "done");
        assertEquals(List.of("cmp01", "swap01"), events);
        assertFalse(sorter.getThread().isAlive());
    }
}
