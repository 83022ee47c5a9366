/*
 * Covers the app's screens end to end under Robolectric. Each test starts from FreshProcess.start,
 * opens activities through the Screens helpers and waits with Screens.idle for posted work and
 * animations. The tests cover the splash hand-off, every home tile and menu row, taps on the words
 * under icons, the code preview fragment, the language switch, the share chooser, and the splash
 * coming back after a long time in the background. Some taps are sent as real MotionEvents to the
 * decor view, so the view under the point is what gets the tap.
 */
package com.zero.dsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zero.dsa.home.SplashActivity;
import com.zero.dsa.list.activity.ListNavActivity;
import com.zero.dsa.ralnolio.activity.TreesNavActivity;
import com.zero.dsa.search.activity.BinarySearchIntroActivity;
import com.zero.dsa.search.activity.SearchNavActivity;
import com.zero.dsa.setting.SettingActivity;
import com.zero.dsa.sort.activity.SortNavActivity;
import com.zero.dsa.stack.activity.StackNavActivity;

import java.time.Duration;
import java.util.Locale;

import static com.zero.dsa.Screens.clickOpens;
import static com.zero.dsa.Screens.idle;
import static com.zero.dsa.Screens.open;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.base.ForegroundTracker;
import app.helper.LanguageUtils;
import app.helper.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class AppNavigationTest {

    @Before
    public void freshProcess() throws Exception {
        // Runs before every test, so each test starts from the same state and no earlier test's
        // settings carry over.
        FreshProcess.start();
    }

    @Test
    public void splashLeadsToTheHomeScreen() {
        SplashActivity splash = open(SplashActivity.class);
        // The proverb must already be filled in when the splash opens.
        assertTrue(((TextView) splash.findViewById(R.id.tv_proverb)).getText().length() > 0);
        // After 1000 ms of idling, the splash must have started MainActivity and be finishing.
        idle(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachHomeTileOpensItsMenuAndEachRowItsScreen() {
        MainActivity main = open(MainActivity.class);
        // clickOpens returns the activity it opened. That activity then serves as the menu whose
        // rows are clicked, and each row names its expected screen by simple class name.
        Activity list = clickOpens(main, R.id.rl_nav_list, "ListNavActivity");
        clickOpens(list, R.id.rl_arraylist, "ArrayListIntroActivity");
        clickOpens(list, R.id.rl_linkedlist, "LinkedListIntroActivity");
        clickOpens(list, R.id.rl_doubly_linkedlist, "DoublyLinkedListIntroActivity");
        clickOpens(list, R.id.rl_polynomial_addition, "PolynomialAdditionIntroActivity");
        clickOpens(list, R.id.rl_polynomial_addition_simulator, "PolynomialAdditionSimulatorActivity");
        Activity stack = clickOpens(main, R.id.rl_nav_stack, "StackNavActivity");
        clickOpens(stack, R.id.rl_stack, "StackAndQueueActivity");
        clickOpens(stack, R.id.rl_fibonacci, "FibonacciActivity");
        clickOpens(stack, R.id.rl_number_conversion, "NumberConversionActivity");
        clickOpens(stack, R.id.rl_number_conversion_simulator, "NumberConversionSimulatorActivity");
        clickOpens(stack, R.id.rl_maze_solving, "MazeSolvingActivity");
        clickOpens(stack, R.id.rl_maze_solving_simulator, "MazeSolvingSimulatorActivity");
        clickOpens(stack, R.id.rl_expression_parsing, "ExpressionParsingActivity");
        clickOpens(stack, R.id.rl_expression_parsing_simulator, "ExpressionParsingSimulatorActivity");
        Activity trees = clickOpens(main, R.id.rl_nav_ralnolio, "TreesNavActivity");
        clickOpens(trees, R.id.rl_tree, "TreeIntroActivity");
        clickOpens(trees, R.id.rl_ralnolio, "RalnoLioIntroActivity");
        clickOpens(trees, R.id.rl_ralnolio_traversal, "RalnoLioTraversalActivity");
        clickOpens(trees, R.id.rl_ralnolio_creator, "RalnoLioCreatorActivity");
        clickOpens(trees, R.id.rl_ralnolio_traversal_simulator, "RalnoLioTraversalSimulatorActivity");
        Activity search = clickOpens(main, R.id.rl_nav_search, "SearchNavActivity");
        clickOpens(search, R.id.rl_linear_search, "LinearSearchActivity");
        clickOpens(search, R.id.rl_binary_search, "BinarySearchIntroActivity");
        clickOpens(search, R.id.rl_interpolation_search, "InterpolationSearchIntroActivity");
        Activity sort = clickOpens(main, R.id.rl_nav_sort, "SortNavActivity");
        // Names and row ids are paired by index. Row i's first id must open sorts[i] +
        // "SortActivity" and its second sorts[i] + "SortSimulatorActivity"; for i = 4 these are
        // QuickSortActivity and QuickSortSimulatorActivity.
        String[] sorts = {"Bubble", "Selection", "Insertion", "Shell", "Quick", "Merge"};
        int[][] rows = {{R.id.rl_bubble_sort, R.id.rl_bubble_sort_simulator}, {R.id.rl_selection_sort, R.id.rl_selection_sort_simulator},
                {R.id.rl_insertion_sort, R.id.rl_insertion_sort_simulator}, {R.id.rl_shell_sort, R.id.rl_shell_sort_simulator},
                {R.id.rl_quick_sort, R.id.rl_quick_sort_simulator}, {R.id.rl_merge_sort, R.id.rl_merge_sort_simulator}};
        for (int i = 0; i < sorts.length; i++) {
            clickOpens(sort, rows[i][0], sorts[i] + "SortActivity");
            clickOpens(sort, rows[i][1], sorts[i] + "SortSimulatorActivity");
        }
        clickOpens(main, R.id.rl_nav_setting, "SettingActivity");
    }

    /** Taps the word shown at an icon, where a finger would, once it has checked that it names the icon. */
    private static void tapWord(Activity activity, int iconId) {
        View icon = activity.findViewById(iconId);
        // Child 1 of the icon's parent is taken as the word. The check that its text equals the
        // icon's content description confirms the right view was picked.
        TextView word = (TextView) ((ViewGroup) icon.getParent()).getChildAt(1);
        assertEquals(icon.getContentDescription(), word.getText());
        int[] at = new int[2];
        // Window coordinates are the ones the decor view receives, so the centre computed from
        // them lands on the word.
        word.getLocationInWindow(at);
        float x = at[0] + word.getWidth() / 2f;
        float y = at[1] + word.getHeight() / 2f;
        // A down and an up at the same point, 50 ms apart, make a tap. They go to the decor view,
        // not the word, so the tap reaches whatever view lies under that point.
        long now = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the click 100 ms of idling to take effect before the caller checks the result.
        idle(100);
    }

    @Test
    public void theBackArrowClosesTheScreen() {
        SearchNavActivity search = open(SearchNavActivity.class);
        // Tapping the word beside the back arrow must finish the screen, just as tapping the arrow
        // itself would.
        tapWord(search, R.id.iv_back);
        assertTrue(search.isFinishing());
    }

    /** The texts of the listings shown in the pager's pages, joined. */
    private static String listings(View view) {
        // The preview content view's text is taken whole, followed by a newline. Every other view
        // is searched depth first, so the listings of all built pages are joined in child order.
        if (view.getId() == R.id.tv_code_preview_content) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(listings(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void aCodeIconOpensBothListingsAndCloses() {
        BinarySearchIntroActivity activity = open(BinarySearchIntroActivity.class);
        // The preview opens again into the same container in the second round. This also shows
        // that the first round's close left nothing behind.
        for (int round = 0; round < 2; round++) {
            // The second round taps the words at the icons.
            if (round == 0) {
                activity.findViewById(R.id.iv_code).performClick();
            } else {
                tapWord(activity, R.id.iv_code);
            }
            idle(1000);
            ViewGroup container = activity.findViewById(R.id.fragment_container);
            ViewPager pager = container.findViewById(R.id.view_pager);
            assertEquals(activity.getString(R.string.binary_search),
                    ((TextView) container.findViewById(R.id.tv_code_preview_title)).getText().toString());
            // One pager page per listing. With two pages and the pager keeping one page off screen
            // by default, both pages are built, so listings can find both signatures.
            assertEquals(2, pager.getAdapter().getCount());
            String texts = listings(pager);
            assertTrue(texts, texts.contains("int BinarySearch(int a[]"));
            assertTrue(texts, texts.contains("static int binarySearch(int[] a"));
            if (round == 0) {
                container.findViewById(R.id.iv_close).performClick();
            } else {
                tapWord(activity, R.id.iv_close);
            }
            idle(1000);
            // Closing must empty the fragment back stack and the container, so the next round
            // starts from the same state.
            assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void theSettingScreenSwitchesTheLanguage() {
        // A controller is used so that, after the language click, this same instance can be
        // checked for its configuration locale.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        controller.get().findViewById(R.id.tv_language_chinese).performClick();
        idle(100);
        // Choosing Chinese must store the language setting 1 and switch this activity's locale to
        // Locale.CHINESE.
        assertEquals(1, LanguageUtils.getLanguageSetting());
        assertEquals(Locale.CHINESE, controller.get().getResources().getConfiguration().locale);
        // A setting screen opened afterwards must show the Chinese title and have the Chinese
        // option selected. Choosing English must then bring back the English title in the next
        // screen opened.
        SettingActivity shown = open(SettingActivity.class);
        assertEquals("设置", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shown.findViewById(R.id.tv_language_chinese).isSelected());
        shown.findViewById(R.id.tv_language_english).performClick();
        assertEquals("Settings", ((TextView) open(SettingActivity.class).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theShareIconOffersAShareChooser() {
        MainActivity main = open(MainActivity.class);
        // The share icon must start a chooser that wraps an ACTION_SEND intent with non-empty
        // text.
        main.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).length() > 0);
    }

    @Test
    public void aLongSpellInTheBackgroundShowsTheSplashAgain() {
        ActivityController<SortNavActivity> controller = Robolectric.buildActivity(SortNavActivity.class).setup();
        controller.pause();
        idle(600);
        // Sets the stored background time back 360001 ms, one millisecond over six minutes. An
        // absence that long must make the resume start the splash.
        PrefsUtils.putLong(controller.get(), "went_background_time", System.currentTimeMillis() - 360001L);
        controller.resume();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // A second pause and resume, without rewriting the time, must start no activity.
        controller.pause();
        idle(600);
        controller.resume();
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }
}
