/*
 * Opens each stack screen from StackNavActivity and checks it end to end. The screens are the
 * stack and queue, Fibonacci, the number-conversion example and simulator, the maze example,
 * simulator and creator, and the expression-parsing example and simulator. Each test starts from
 * FreshProcess.start(). Screens are driven through clicks, typed text and looper idling, and the
 * tests wait for a start or play button to be enabled again as the sign that a run is over.
 * Results that another activity returns are passed back by hand with receiveResult.
 */
package com.zero.dsa.stack;

import static com.zero.dsa.Screens.chooseSpeed;
import static com.zero.dsa.Screens.click;
import static com.zero.dsa.Screens.clickOpens;
import static com.zero.dsa.Screens.guide;
import static com.zero.dsa.Screens.idle;
import static com.zero.dsa.Screens.open;
import static com.zero.dsa.Screens.page;
import static com.zero.dsa.Screens.text;
import static com.zero.dsa.Screens.toast;
import static com.zero.dsa.Screens.waitUntil;
import static com.zero.dsa.Screens.whole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zero.dsa.FreshProcess;
import com.zero.dsa.R;
import com.zero.dsa.stack.activity.ExpressionInputActivity;
import com.zero.dsa.stack.activity.MazeSolvingSimulatorActivity;
import com.zero.dsa.stack.activity.StackNavActivity;
import com.zero.dsa.stack.widget.ZMazeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.lab.BinaryConversionFragment;
import app.lab.EvaluationFragment;
import app.lab.HexConversionFragment;
import app.lab.OctalConversionFragment;
import app.lab.PostfixFragment;
import maze.MazeBlock;

@RunWith(RobolectricTestRunner.class)
public class StackScreensTest {

    private StackNavActivity nav;

    @Before
    public void start() throws Exception {
        FreshProcess.start();
        nav = open(StackNavActivity.class);
    }

    private static int count(Activity activity, int viewId) {
        // Throws ClassCastException if the view is not a ViewGroup.
        return ((ViewGroup) activity.findViewById(viewId)).getChildCount();
    }

    @Test
    public void stackPushesPopsAndRefusesWhenFull() {
        Activity screen = clickOpens(nav, R.id.rl_stack, "StackAndQueueActivity");
        idle(100);
        assertEquals(3, count(screen, R.id.zstackview));
        for (int i = 0; i < 7; i++) {
            click(screen, R.id.tv_push);
            // Push turns off at once, so it cannot be pressed again mid-animation. Three seconds
            // of idling lets each push finish before the next one.
            assertFalse(screen.findViewById(R.id.tv_push).isEnabled());
            idle(3000);
        }
        assertEquals(10, count(screen, R.id.zstackview));
        click(screen, R.id.tv_push);
        assertEquals(screen.getString(R.string.stack_full_tips), toast());
        click(screen, R.id.tv_pop);
        idle(3000);
        assertEquals(9, count(screen, R.id.zstackview));
        assertTrue(screen.findViewById(R.id.tv_pop).isEnabled());
    }

    @Test
    public void queueEnqueuesDequeuesAndRefusesWhenFull() {
        Activity screen = clickOpens(nav, R.id.rl_stack, "StackAndQueueActivity");
        idle(100);
        assertEquals(4, count(screen, R.id.zqueue));
        for (int i = 0; i < 5; i++) {
            click(screen, R.id.tv_in_queue);
            idle(3000);
        }
        click(screen, R.id.tv_in_queue);
        assertEquals(screen.getString(R.string.queue_full_tips), toast());
        click(screen, R.id.tv_de_queue);
        idle(3000);
        assertEquals(8, count(screen, R.id.zqueue));
        assertEquals("a₂", ((TextView) ((ViewGroup) screen.findViewById(R.id.zqueue)).getChildAt(0).findViewById(R.id.tv_queue_data)).getText().toString());
    }

    @Test
    public void fibonacciTypesTheSequenceAndRefusesBadNumbers() throws Exception {
        // Three inputs are refused with the illegal-input tip: an empty field sent with Done, 26,
        // and a lone space. 10 is then accepted, and the last line of the result must show
        // Fibonacci[10] = 55.
        final Activity screen = clickOpens(nav, R.id.rl_fibonacci, "FibonacciActivity");
        EditText input = screen.findViewById(R.id.et_num);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(screen.getString(R.string.input_is_illegal), toast());
        input.setText("26");
        click(screen, R.id.tv_calculate);
        assertEquals(screen.getString(R.string.input_is_illegal), toast());
        input.setText(" ");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(screen.getString(R.string.input_is_illegal), toast());
        input.setText("10");
        click(screen, R.id.tv_calculate);
        waitUntil(() -> text(screen, R.id.tv_result).endsWith("Fibonacci[10] = Fibonacci[9] + Fibonacci[8] = 55;\n"));
    }

    @Test
    public void numberConversionExampleTurns1348IntoOctal() throws Exception {
        final Activity screen = clickOpens(nav, R.id.rl_number_conversion, "NumberConversionActivity");
        click(screen, R.id.iv_play);
        waitUntil(() -> screen.findViewById(R.id.iv_play).isEnabled());
        // 1348 in base 8: 1348 = 168·8 + 4, 168 = 21·8 + 0, 21 = 2·8 + 5, 2 = 0·8 + 2. The
        // remainders read from last to first give 2504.
        assertEquals(String.format(screen.getString(R.string.octal_what), "2504"), text(screen, R.id.tv_result));
    }

    private static String convert(View page, String input) throws Exception {
        // Types the input on the given pager page and starts it, then returns that page's result
        // text once Start is enabled again.
        EditText field = page.findViewById(R.id.et_num);
        field.setText(input);
        page.findViewById(R.id.tv_start).performClick();
        // A short idle lets the conversion begin before Done is pressed.
        idle(100);
        // Done on the keyboard while the conversion runs starts no second one.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> page.findViewById(R.id.tv_start).isEnabled());
        return ((TextView) page.findViewById(R.id.tv_result)).getText().toString();
    }

    @Test
    public void numberConversionSimulatorConvertsToEachBase() throws Exception {
        FragmentActivity screen = (FragmentActivity) clickOpens(nav, R.id.rl_number_conversion_simulator, "NumberConversionSimulatorActivity");
        idle(100);
        // The binary page's view is fetched before the pager moves to its third item, and the same
        // view is reused for the later calls.
        View binary = page(screen, BinaryConversionFragment.class);
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(2);
        idle(1000);
        // 10 = 1010 in binary, 64 = 100 in octal, and 255 = FF in hex.
        assertEquals(String.format(screen.getString(R.string.binary_what), "1010"), convert(binary, "10"));
        assertEquals(String.format(screen.getString(R.string.octal_what), "100"), convert(page(screen, OctalConversionFragment.class), "64"));
        assertEquals(String.format(screen.getString(R.string.hex_what), "FF"), convert(page(screen, HexConversionFragment.class), "255"));
        // The binary page refuses three inputs, each with its own tip: empty, "1x" as not a
        // number, and 257 as too large.
        convert(binary, "");
        assertEquals(screen.getString(R.string.input_number_tips), toast());
        convert(binary, "1x");
        assertEquals(screen.getString(R.string.invalid_input_number), toast());
        convert(binary, "257");
        assertEquals(screen.getString(R.string.input_number_too_large), toast());
    }

    @Test
    public void mazeExampleFindsItsWay() throws Exception {
        final Activity screen = clickOpens(nav, R.id.rl_maze_solving, "MazeSolvingActivity");
        // The example is done once play is enabled again, and its stack view must then hold at
        // least one entry.
        click(screen, R.id.iv_play_maze);
        waitUntil(() -> screen.findViewById(R.id.iv_play_maze).isEnabled());
        assertTrue(count(screen, R.id.zstack_for_maze) > 0);
    }

    private static String picture(MazeSolvingSimulatorActivity sim) {
        // The stack's child count is followed by every block's state, row by row. A push, a pop or
        // a changed cell alters this string, which is how a manual step is seen to have acted.
        StringBuilder sb = new StringBuilder().append(count(sim, R.id.zstackview));
        for (MazeBlock[] row : ((ZMazeView) sim.findViewById(R.id.zmazeview)).getMazeBlocks()) {
            for (MazeBlock block : row) {
                sb.append(block.state);
            }
        }
        return sb.toString();
    }

    private static String solve(final MazeSolvingSimulatorActivity sim) throws Exception {
        // Starts a run, waits for Start to be enabled again, and returns the result text.
        click(sim, R.id.tv_start);
        waitUntil(() -> sim.findViewById(R.id.tv_start).isEnabled());
        return text(sim, R.id.tv_result);
    }

    @Test
    public void mazeSimulatorSolvesAtEachSpeedAndStepByStep() throws Exception {
        final MazeSolvingSimulatorActivity sim = (MazeSolvingSimulatorActivity)
                clickOpens(nav, R.id.rl_maze_solving_simulator, "MazeSolvingSimulatorActivity");
        // The expected message, filled with 15, must come out of each run.
        String found = String.format(sim.getString(R.string.maze_find_path), 15);
        for (int speed : new int[]{R.id.tv_speed_slow, R.id.tv_speed_medium, R.id.tv_speed_fast}) {
            chooseSpeed(sim, speed);
            assertEquals(found, solve(sim));
        }
        // Every entry of the stack lies wholly inside the window.
        ViewGroup stack = sim.findViewById(R.id.zstackview);
        int[] at = new int[2];
        for (int i = 0; i < stack.getChildCount(); i++) {
            stack.getChildAt(i).getLocationInWindow(at);
            assertTrue(at[0] >= 0 && at[0] + stack.getChildAt(i).getWidth() <= sim.getWindow().getDecorView().getWidth());
        }
        chooseSpeed(sim, R.id.tv_manual);
        int steps = 0;
        // Manual mode is pressed one step at a time, at least once, until Start is enabled again.
        while (steps == 0 || !sim.findViewById(R.id.tv_start).isEnabled()) {
            // Each step moves on the stack or marks a cell, so the picture tells when it is done.
            final String before = picture(sim);
            click(sim, R.id.tv_next_step);
            steps++;
            // Each press waits until the picture changes or the run has ended, so the next press
            // never lands on an unfinished step.
            waitUntil(() -> !picture(sim).equals(before) || sim.findViewById(R.id.tv_start).isEnabled());
        }
        // Over 30 presses shows the manual walk went step by step and did not finish at once.
        assertTrue(steps > 30);
        assertEquals(found, text(sim, R.id.tv_result));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mazeCreatorEditsSavesAndSendsBackAMaze() throws Exception {
        final MazeSolvingSimulatorActivity sim = (MazeSolvingSimulatorActivity)
                clickOpens(nav, R.id.rl_maze_solving_simulator, "MazeSolvingSimulatorActivity");
        Activity creator = clickOpens(sim, R.id.tv_edit, "MazeCreatorActivity");
        idle(100);
        // The first tip, below the maze, is kept above the window's bottom edge.
        assertEquals(creator.getString(R.string.guide_tips_maze_creator), whole(guide(creator)));
        assertFalse(creator.findViewById(R.id.tv_history).isEnabled());
        click(creator, R.id.ll_size);
        // The popup is taken as the latest one Robolectric recorded for the application.
        PopupWindow sizes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sizes.getContentView().findViewById(R.id.tv_size_6).performClick();
        idle(100);
        assertEquals("6x6", text(creator, R.id.tv_size));
        ViewGroup maze = creator.findViewById(R.id.zmazeview);
        // 6 x 6 = 36 cells.
        assertEquals(36, maze.getChildCount());
        idle(100);
        // The screen draws the maze, which makes its cells clickable.
        maze.draw(new Canvas(Bitmap.createBitmap(maze.getWidth(), maze.getHeight(), Bitmap.Config.ARGB_8888)));
        // Cells are indexed row * 6 + column: these are row 1, column 2 (index 8) and row 2,
        // column 2 (index 14).
        maze.getChildAt(1 * 6 + 2).performClick();
        maze.getChildAt(2 * 6 + 2).performClick();
        click(creator, R.id.tv_save);
        assertEquals(creator.getString(R.string.maze_save_toast), toast());
        // History turns on only after a save.
        assertTrue(creator.findViewById(R.id.tv_history).isEnabled());
        click(creator, R.id.ll_history);
        PopupWindow history = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout items = (LinearLayout) history.getContentView();
        assertEquals("6x6", ((TextView) items.getChildAt(0).findViewById(R.id.tv_size)).getText().toString());
        items.getChildAt(0).performClick();
        click(creator, R.id.tv_confirm);
        assertTrue(creator.isFinishing());
        ShadowActivity shadow = shadowOf(creator);
        // Robolectric does not carry one activity's setResult to another, so the creator's result
        // code and intent are given to the simulator by hand.
        shadowOf(sim).receiveResult(new Intent(sim, creator.getClass()), shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(36, count(sim, R.id.zmazeview));
        chooseSpeed(sim, R.id.tv_speed_fast);
        assertEquals(sim.getString(R.string.maze_no_path), solve(sim));
    }

    @Test
    public void expressionExampleConvertsAndEvaluates() throws Exception {
        final Activity screen = clickOpens(nav, R.id.rl_expression_parsing, "ExpressionParsingActivity");
        click(screen, R.id.iv_get_postfix);
        waitUntil(() -> screen.findViewById(R.id.iv_get_postfix).isEnabled());
        // The postfix string must match exactly, and evaluating it must give 20: 9 + (3 − 1) × 3 +
        // 10 / 2 = 9 + 6 + 5 = 20.
        assertEquals(String.format(screen.getString(R.string.postfix_result_what), "931-3*+102/+"), text(screen, R.id.tv_postfix_result));
        click(screen, R.id.iv_postfix_evaluate);
        waitUntil(() -> screen.findViewById(R.id.iv_postfix_evaluate).isEnabled());
        assertEquals(String.format(screen.getString(R.string.result_what), 20), text(screen, R.id.tv_final_result));
    }

    private static void type(Activity keypad, String keys) {
        for (char ch : keys.toCharArray()) {
            // Digits map to keys named "tv_" plus the digit, and + - * / ( map to fixed ids. Any
            // other character falls through to the right bracket. Confirm is pressed after the
            // last key.
            int id = Character.isDigit(ch) ? keypad.getResources().getIdentifier("tv_" + ch, "id", keypad.getPackageName())
                    : ch == '+' ? R.id.tv_add : ch == '-' ? R.id.tv_reduce : ch == '*' ? R.id.tv_mul : ch == '/' ? R.id.tv_div
                    : ch == '(' ? R.id.tv_left_brackets : R.id.tv_right_brackets;
            click(keypad, id);
        }
        click(keypad, R.id.tv_confirm);
    }

    @Test
    public void expressionSimulatorRunsBothPagesOnATypedExpression() throws Exception {
        FragmentActivity sim = (FragmentActivity) clickOpens(nav, R.id.rl_expression_parsing_simulator, "ExpressionParsingSimulatorActivity");
        idle(100);
        final View postfix = page(sim, PostfixFragment.class);
        final View evaluation = page(sim, EvaluationFragment.class);
        postfix.findViewById(R.id.tv_start).performClick();
        assertEquals(sim.getString(R.string.input_expression_tips), toast());
        postfix.findViewById(R.id.tv_input).performClick();
        Intent request = shadowOf(sim).getNextStartedActivity();
        // The keypad activity is built from the exact intent the simulator started.
        Activity keypad = Robolectric.buildActivity(ExpressionInputActivity.class, request).setup().get();
        type(keypad, "1+");
        assertEquals(keypad.getString(R.string.expression_is_illegal), toast());
        // C is pressed once for each key typed, so the field is cleared before the next try.
        for (int i = 0; i < 2; i++) click(keypad, R.id.tv_c);
        type(keypad, "4/(2-2)");
        assertEquals(keypad.getString(R.string.expression_divide_by_zero_tips), toast());
        // The keypad stays open after a refused expression.
        assertFalse(keypad.isFinishing());
        for (int i = 0; i < 7; i++) click(keypad, R.id.tv_c);
        type(keypad, "(12+3)*4");
        assertTrue(keypad.isFinishing());
        ShadowActivity shadow = shadowOf(keypad);
        shadowOf(sim).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        postfix.findViewById(R.id.tv_start).performClick();
        waitUntil(() -> postfix.findViewById(R.id.tv_start).isEnabled());
        // (12+3)*4 in postfix is 12 3 + 4 *, shown as "123+4*". It evaluates to 15 × 4 = 60.
        assertEquals(String.format(sim.getString(R.string.postfix_result_what), "123+4*"),
                ((TextView) postfix.findViewById(R.id.tv_postfix)).getText().toString());
        evaluation.findViewById(R.id.tv_start).performClick();
        waitUntil(() -> evaluation.findViewById(R.id.tv_start).isEnabled());
        assertEquals(String.format(sim.getString(R.string.result_what), 60),
                ((TextView) evaluation.findViewById(R.id.tv_result)).getText().toString());
    }
}
