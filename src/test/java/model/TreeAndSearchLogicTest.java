/*
 * Checks how binary trees are built and traversed, how the saved history of tree strings behaves,
 * and the exact probe sequences of two search runners over one fixed sorted array. The search
 * helper hands the runner, the search call and the events list to Steps.run. Each callback appends
 * a string, so the expected lists fix the order of probes, written as low,middle,high=value at
 * middle.
 */
package model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import algorithm.Steps;
import app.helper.RalnoLioHelper;
import searcher.BinarySearchRunner;
import searcher.InterpolationSearchRunner;
import searcher.SearchRunner;

@RunWith(RobolectricTestRunner.class)
public class TreeAndSearchLogicTest {

    @Test
    public void traversalsOfAParsedTree() {
        BiTree tree = new BiTree();
        // Here # marks an empty child and nodes come in preorder: A has B and C; B has D and E; D
        // has only a right child, G; C has only a right child, F; and F has H and I.
        tree.parse("ABD#G##E##C#FH##I##");
        assertEquals("ABDGECFHI", tree.preorder());
        assertEquals("DGBEACHFI", tree.inorder());
        assertEquals("GDEBHIFCA", tree.postorder());
        assertEquals("ABCDEFGHI", tree.levelorder());
    }

    @Test
    public void traversalsOfATreeBuiltFromSlots() {
        // Slots are heap-ordered, with the children of i at 2i+1 and 2i+2. D at index 3 therefore
        // has # at 7 on its left and G at 8 on its right, which is why G follows D in both
        // preorder and inorder.
        String[] slots = RalnoLioHelper.stringToArray("ABCD#EF#G");
        BiTree tree = RalnoLioHelper.buildTree(slots);
        assertEquals("ABDGCEF", tree.preorder());
        assertEquals("DGBAECF", tree.inorder());
        assertEquals("GDBEFCA", tree.postorder());
        assertEquals("ABCDEFG", tree.levelorder());
        // treeToString may pad with # slots after the last node; once those are stripped, the
        // input string must come back.
        assertEquals("ABCD#EF#G", RalnoLioHelper.treeToString(slots).replaceAll("#+$", ""));
    }

    @Test
    public void treeHistoryKeepsNewestFirstWithoutRepeatsUpToEight() {
        Context context = RuntimeEnvironment.getApplication();
        // Before anything is saved, the history is null rather than an empty array.
        assertNull(RalnoLioHelper.loadHistory(context));
        for (int i = 0; i < 10; i++) {
            RalnoLioHelper.saveHistory(context, "T" + i);
        }
        // After T0 to T9, only the eight newest remain, T9 down to T2. Saving T5 again moves it to
        // the front instead of adding a second copy.
        RalnoLioHelper.saveHistory(context, "T5");
        assertArrayEquals(new String[]{"T5", "T9", "T8", "T7", "T6", "T4", "T3", "T2"}, RalnoLioHelper.loadHistory(context));
    }

    private static List<String> search(final SearchRunner runner, final int key) throws Exception {
        final int[] values = {2, 5, 8, 12, 15, 19, 21, 23, 27, 30};
        final List<String> events = new ArrayList<>();
        Steps.run(runner, () -> runner.search(values, key, new SearchRunner.Callback() {
            public void onSearchStart() { events.add("start"); }
            public void onSearchEnd() { events.add("end"); }
            public void onStateChanged(int low, int middle, int high, int value) {
                events.add(low + "," + middle + "," + high + "=" + value);
            }
        }), events, -1, "end");
        return events;
    }

    @Test
    public void binarySearchProbesTheMiddle() throws Exception {
        // For key 23, middle (0+9)/2 = 4 holds 15, which is too small, so low becomes 5 and middle
        // (5+9)/2 = 7 holds 23. For key 10 the range narrows to 3,3,3, where 12 is too large; the
        // range then empties and the search ends without a match.
        assertEquals(List.of("start", "0,4,9=15", "5,7,9=23", "end"), search(new BinarySearchRunner(), 23));
        assertEquals(List.of("start", "0,4,9=15", "0,1,3=5", "2,2,3=8", "3,3,3=12", "end"), search(new BinarySearchRunner(), 10));
    }

    @Test
    public void interpolationSearchProbesWhereTheKeyShouldBe() throws Exception {
        // The expected first probes fit low + (key - a[low]) * (high - low) / (a[high] - a[low]).
        // For 21 this is 19*9/28, which truncates to 6 and holds 21. For 10 it is 72/28 = 2, which
        // holds 8, and no second probe is expected. For 40, above the last value, no probe is made
        // at all.
        assertEquals(List.of("start", "0,6,9=21", "end"), search(new InterpolationSearchRunner(), 21));
        assertEquals(List.of("start", "0,2,9=8", "end"), search(new InterpolationSearchRunner(), 10));
        assertEquals(List.of("start", "end"), search(new InterpolationSearchRunner(), 40));
    }
}
