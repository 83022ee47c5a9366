/*
 * Drives the tree chapter from TreesNavActivity, plus the search chapter from its own navigation
 * screen. It checks the intro texts, the four traversal examples, and the tree creator, where a
 * tree is built node by node from popup menus, saved, picked from history and confirmed. It also
 * checks the traversal simulator, which gets a tree from the creator and walks it on four pager
 * pages at each speed and step by step. Each test first resets the process-wide trackers, then
 * reaches every screen by clicking as a user would, with popups found through the application's
 * latest popup window.
 */
package com.zero.dsa.ralnolio;

import static com.zero.dsa.Screens.click;
import static com.zero.dsa.Screens.guide;
import static com.zero.dsa.Screens.clickOpens;
import static com.zero.dsa.Screens.idle;
import static com.zero.dsa.Screens.open;
import static com.zero.dsa.Screens.page;
import static com.zero.dsa.Screens.text;
import static com.zero.dsa.Screens.texts;
import static com.zero.dsa.Screens.toast;
import static com.zero.dsa.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zero.dsa.FreshProcess;
import com.zero.dsa.R;
import com.zero.dsa.ralnolio.activity.RalnoLioCreatorActivity;
import com.zero.dsa.ralnolio.activity.TreesNavActivity;
import com.zero.dsa.search.activity.SearchNavActivity;
import com.zero.dsa.widget.GuideView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ralnolio.traversal.InOrderTraversalFragment;
import ralnolio.traversal.LevelOrderTraversalFragment;
import ralnolio.traversal.PostOrderTraversalFragment;
import ralnolio.traversal.PreOrderTraversalFragment;

@RunWith(RobolectricTestRunner.class)
public class TreeSearchScreensTest {

    private TreesNavActivity nav;

    @Before
    public void start() throws Exception {
        FreshProcess.start();
        nav = open(TreesNavActivity.class);
    }

    @Test
    public void treeIntroductionsShowTheirTexts() {
        Activity tree = clickOpens(nav, R.id.rl_tree, "TreeIntroActivity");
        assertTrue(texts(tree.getWindow().getDecorView()).contains(tree.getString(R.string.tree_doc)));
        Activity binary = clickOpens(nav, R.id.rl_ralnolio, "RalnoLioIntroActivity");
        String properties = text(binary, R.id.tv_ralnolio_attribute);
        // The second phrase is written with a minus sign character, not a hyphen, so both must
        // match the string resource character for character.
        assertTrue(properties, properties.contains("at most 2i-1 nodes") && properties.contains("at most 2k−1 nodes"));
    }

    @Test
    public void traversalExamplesWalkTheTreeInEachOrder() {
        Activity screen = clickOpens(nav, R.id.rl_ralnolio_traversal, "RalnoLioTraversalActivity");
        int[] plays = {R.id.iv_preorder, R.id.iv_inorder, R.id.iv_postorder, R.id.iv_levelorder};
        int[] results = {R.id.tv_preorder, R.id.tv_inorder, R.id.tv_postorder, R.id.tv_levelorder};
        // Expected preorder, inorder, postorder and level order of the example tree, in the same
        // order as the play and result ids.
        String[] orders = {"ABDGECFHI", "DGBEACHFI", "GDEBHIFCA", "ABCDEFGHI"};
        for (int i = 0; i < plays.length; i++) {
            // All four plays start before any idling, so they run together, and 20 seconds of
            // looper time must let each one finish.
            click(screen, plays[i]);
        }
        idle(20000);
        for (int i = 0; i < plays.length; i++) {
            assertEquals(orders[i], text(screen, results[i]));
        }
        // The code icon puts a preview into fragment_container. After a second of looper time it
        // shows the level-order title and its code.
        click(screen, R.id.iv_code_levelorder);
        idle(1000);
        ViewGroup overlay = screen.findViewById(R.id.fragment_container);
        assertEquals(screen.getString(R.string.levelorder), text(screen, R.id.tv_code_preview_title));
        assertTrue(texts(overlay).contains("void LevelOrder(BiTree T)"));
    }

    private static TextView node(ViewGroup tree, String value) {
        for (int i = 0; i < tree.getChildCount(); i++) {
            // Every child of the tree view is cast to TextView, so the tree view must hold only
            // node views.
            if (((TextView) tree.getChildAt(i)).getText().toString().equals(value)) {
                return (TextView) tree.getChildAt(i);
            }
        }
        throw new AssertionError("no node " + value);
    }

    /** Taps a node and an entry of its edit menu. */
    private static void edit(ViewGroup tree, String value, int entry) {
        assertTrue(node(tree, value).performClick());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The chosen entry must be enabled for that node before it is clicked, and a short idle
        // lets the tree redraw.
        assertTrue(menu.getContentView().findViewById(entry).isEnabled());
        menu.getContentView().findViewById(entry).performClick();
        idle(100);
    }

    /** Builds A(B(D), C) in the creator, deleting a node on the way, saves it and confirms it. */
    private static Activity createTree(Activity creator) {
        idle(100);
        GuideView guide = guide(creator);
        assertEquals(creator.getString(R.string.ralnolio_creator_guide), texts(guide));
        guide.performClick();
        assertEquals(null, guide(creator));
        ViewGroup tree = creator.findViewById(R.id.ralnolio_create_view);
        assertEquals("A", texts(tree));
        // New nodes are named in creation order: A gets B and C, and B gets D and E. Deleting E
        // leaves A, B, C and D, the four children checked next.
        edit(tree, "A", R.id.tv_add_left_child);
        edit(tree, "A", R.id.tv_add_right_child);
        edit(tree, "B", R.id.tv_add_left_child);
        edit(tree, "B", R.id.tv_add_right_child);
        edit(tree, "E", R.id.tv_delete_node);
        assertEquals(4, tree.getChildCount());
        // History stays disabled until a tree has been saved.
        assertFalse(creator.findViewById(R.id.tv_history).isEnabled());
        click(creator, R.id.tv_save);
        assertEquals(creator.getString(R.string.save_ralnolio_toast), toast());
        assertTrue(creator.findViewById(R.id.tv_history).isEnabled());
        click(creator, R.id.ll_history);
        LinearLayout items = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The saved entry reads ABDC, which is A(B(D), C) in preorder. Picking it and confirming
        // finishes the creator.
        assertEquals("ABDC", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        click(creator, R.id.tv_confirm);
        assertTrue(creator.isFinishing());
        return creator;
    }

    /**
     * Looks up the speed control within one page's view, because each traversal page has its own
     * speed_layout with the same id. Unlike Screens.chooseSpeed, it does not check the popup's
     * state.
     */
    private static void chooseSpeed(View page, int option) {
        page.findViewById(R.id.speed_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(option).performClick();
    }

    @Test
    public void traversalSimulatorWalksACreatedTreeOnEachPage() throws Exception {
        FragmentActivity sim = (FragmentActivity) clickOpens(nav, R.id.rl_ralnolio_traversal_simulator, "RalnoLioTraversalSimulatorActivity");
        idle(100);
        View pre = page(sim, PreOrderTraversalFragment.class);
        pre.findViewById(R.id.tv_start).performClick();
        // Starting before a tree has been entered only shows a toast.
        assertEquals(sim.getString(R.string.input_ralnolio_first_tips), toast());
        pre.findViewById(R.id.tv_input).performClick();
        Intent request = shadowOf(sim).getNextStartedActivity();
        // The creator is built from the intent the simulator recorded. The same intent is passed
        // to receiveResult so the result matches the simulator's request.
        Activity creator = createTree(Robolectric.buildActivity(RalnoLioCreatorActivity.class, request).setup().get());
        ShadowActivity shadow = shadowOf(creator);
        shadowOf(sim).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        ((ViewPager) sim.findViewById(R.id.view_pager)).setOffscreenPageLimit(4);
        idle(100);
        Class<?>[] pages = {PreOrderTraversalFragment.class, InOrderTraversalFragment.class, PostOrderTraversalFragment.class,
                LevelOrderTraversalFragment.class};
        // A(B(D), C) gives ABDC in preorder, DBAC inorder, DBCA postorder and ABCD in level order.
        String[] orders = {"ABDC", "DBAC", "DBCA", "ABCD"};
        for (int i = 0; i < pages.length; i++) {
            View page = page(sim, pages[i].asSubclass(Fragment.class));
            TextView result = page.findViewById(R.id.tv_order_result);
            for (int speed : new int[]{R.id.tv_speed_slow, R.id.tv_speed_medium, R.id.tv_speed_fast}) {
                chooseSpeed(page, speed);
                page.findViewById(R.id.tv_start).performClick();
                // The speed control stays disabled while a traversal runs and is enabled again
                // when it ends.
                assertFalse(page.findViewById(R.id.speed_layout).isEnabled());
                idle(10000);
                assertTrue(page.findViewById(R.id.speed_layout).isEnabled());
                // The label before the order ends with either an ASCII colon and space or a
                // full-width colon, depending on the language in use.
                assertTrue(result.getText().toString().endsWith(": " + orders[i]) || result.getText().toString().endsWith("：" + orders[i]));
            }
            chooseSpeed(page, R.id.tv_manual);
            String shown = "";
            // Each manual step reveals one more node, so after step k the text ends with the first
            // k letters of the order and differs from the previous text. A fifth click ends the
            // walk and re-enables speed.
            for (int step = 1; step <= 4; step++) {
                page.findViewById(R.id.tv_next_step).performClick();
                idle(2000);
                String now = result.getText().toString();
                assertTrue(now, now.endsWith(orders[i].substring(0, step)));
                assertFalse(now.equals(shown));
                shown = now;
            }
            page.findViewById(R.id.tv_next_step).performClick();
            idle(2000);
            assertTrue(page.findViewById(R.id.speed_layout).isEnabled());
        }
    }

    @Test
    public void creatorFromTheMenuBuildsSavesAndConfirms() {
        createTree(clickOpens(nav, R.id.rl_ralnolio_creator, "RalnoLioCreatorActivity"));
    }

    @Test
    public void searchScreensShowLinearSearchAndRunBinaryAndInterpolationSearch() throws Exception {
        SearchNavActivity search = open(SearchNavActivity.class);
        Activity linear = clickOpens(search, R.id.rl_linear_search, "LinearSearchActivity");
        assertTrue(texts(linear.getWindow().getDecorView()).contains(linear.getString(R.string.linear_search_doc)));
        for (String name : new String[]{"BinarySearchIntroActivity", "InterpolationSearchIntroActivity"}) {
            final Activity screen = clickOpens(search, name.startsWith("Binary") ? R.id.rl_binary_search : R.id.rl_interpolation_search, name);
            // Both search examples lay out ten elements.
            assertEquals(10, ((ViewGroup) screen.findViewById(R.id.zsearch_example)).getChildCount());
            click(screen, R.id.iv_play);
            assertFalse(screen.findViewById(R.id.iv_play).isEnabled());
            // The search steps run on worker threads, so waitUntil is needed, and play is enabled
            // again only when the search has finished.
            waitUntil(() -> screen.findViewById(R.id.iv_play).isEnabled());
        }
    }
}
