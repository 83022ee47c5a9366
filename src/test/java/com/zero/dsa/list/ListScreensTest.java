/*
 * Walks the list chapter from ListNavActivity: the array, linked and doubly linked list demos, the
 * worked polynomial example, and the polynomial addition simulator. Each test first resets the
 * process-wide trackers and opens the navigation screen, then follows a click to the screen it
 * starts. The simulator gets its polynomials from the keypad editor, whose result is handed back
 * by hand. The tests check results at each speed and step by step, the keypad's rejections, and
 * the first-run guide, which shows once and is then remembered.
 */
package com.zero.dsa.list;

import static com.zero.dsa.Screens.chooseSpeed;
import static com.zero.dsa.Screens.click;
import static com.zero.dsa.Screens.guide;
import static com.zero.dsa.Screens.clickOpens;
import static com.zero.dsa.Screens.idle;
import static com.zero.dsa.Screens.open;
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

import com.zero.dsa.FreshProcess;
import com.zero.dsa.R;
import com.zero.dsa.list.activity.ListNavActivity;
import com.zero.dsa.list.activity.PolynomialAdditionSimulatorActivity;
import com.zero.dsa.widget.GuideView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.helper.GuideViews;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    private ListNavActivity nav;

    @Before
    public void start() throws Exception {
        // Must run before the first activity is built, so the trackers register that activity with
        // this test's application rather than an earlier one.
        FreshProcess.start();
        nav = open(ListNavActivity.class);
    }

    /** Plays the insert and the delete demo twice each; returns the two lists' items after each play. */
    private static String playTwice(Activity screen, int insertList, int deleteList) {
        StringBuilder sb = new StringBuilder();
        // Playing two rounds shows that each demo returns to its starting lists before it plays
        // again; otherwise the second line would differ from the first.
        for (int round = 0; round < 2; round++) {
            click(screen, R.id.iv_play_insert);
            // A play button stays disabled while its demo runs and is enabled again only when the
            // demo ends. Ten seconds of looper time is enough for either demo to finish.
            assertFalse(screen.findViewById(R.id.iv_play_insert).isEnabled());
            idle(10000);
            assertTrue(screen.findViewById(R.id.iv_play_insert).isEnabled());
            click(screen, R.id.iv_play_delete);
            idle(10000);
            assertTrue(screen.findViewById(R.id.iv_play_delete).isEnabled());
            // Each round adds one line of the form "<insert list> | <delete list>".
            sb.append(texts(screen.findViewById(insertList))).append(" | ").append(texts(screen.findViewById(deleteList))).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void arrayListDemosInsertAndDeleteEachTime() {
        Activity screen = clickOpens(nav, R.id.rl_arraylist, "ArrayListIntroActivity");
        // The insert demo places k between a₃ and a₄; the delete demo removes a₄ from a₁…a₅.
        String once = "a₁ a₂ a₃ k a₄ a₅ | a₁ a₂ a₃ a₅\n";
        assertEquals(once + once, playTwice(screen, R.id.zal_insertion, R.id.zal_deletion));
    }

    @Test
    public void linkedListDemosInsertAndDeleteEachTime() {
        Activity screen = clickOpens(nav, R.id.rl_linkedlist, "LinkedListIntroActivity");
        // s is inserted between p and b in a p b c; the delete demo leaves a p c.
        String once = "a p s b c | a p c\n";
        assertEquals(once + once, playTwice(screen, R.id.zll_insert, R.id.zll_delete));
    }

    @Test
    public void doublyLinkedListDemosInsertAndDeleteEachTime() {
        Activity screen = clickOpens(nav, R.id.rl_doubly_linkedlist, "DoublyLinkedListIntroActivity");
        String once = "a p s b c | a p c\n";
        assertEquals(once + once, playTwice(screen, R.id.zdll_insert, R.id.zdll_delete));
    }

    @Test
    public void polynomialExampleAddsStepByStep() throws Exception {
        final Activity screen = clickOpens(nav, R.id.rl_polynomial_addition, "PolynomialAdditionIntroActivity");
        // Terms are shown without a caret, so x4 means x to the fourth.
        assertEquals("P1 = 5+3x+x4-2x5", text(screen, R.id.tv_example_polynomial_1));
        click(screen, R.id.iv_play);
        // The example runs its steps on worker threads. Plain idling would not let them advance,
        // so waitUntil alternates looper time with real sleeps until play is enabled again.
        waitUntil(() -> screen.findViewById(R.id.iv_play).isEnabled());
        assertEquals("P3 = 5+5x+4x3-2x5+7x6+x8", text(screen, R.id.tv_example_polynomial_result));
    }

    /** Types on the keypad and ticks; returns the editor. */
    private static Activity enter(Activity editor, String input) {
        // Presses C until the entry line is empty, so an earlier entry in the same editor does not
        // prefix the new one.
        while (!text(editor, R.id.tv_temp).isEmpty()) {
            click(editor, R.id.tv_c);
        }
        for (char ch : input.toCharArray()) {
            // Digits map to buttons named "tv_<digit>" and are looked up by name. '+' maps to
            // tv_add, '-' to tv_reduce and 'x' to iv_x; any other character, as '^' is used here,
            // maps to iv_exp. For example, "3x^2" presses tv_3, iv_x, iv_exp, tv_2.
            int id = Character.isDigit(ch) ? editor.getResources().getIdentifier("tv_" + ch, "id", editor.getPackageName())
                    : ch == '+' ? R.id.tv_add : ch == '-' ? R.id.tv_reduce : ch == 'x' ? R.id.iv_x : R.id.iv_exp;
            click(editor, id);
        }
        // The entry line must echo the input exactly, which proves every key was mapped to the
        // intended button before ticking.
        assertEquals(input, text(editor, R.id.tv_temp));
        click(editor, R.id.iv_tick);
        return editor;
    }

    /** Edits a polynomial of the simulator on the keypad, as the user would. */
    private static void edit(PolynomialAdditionSimulatorActivity sim, int editButton, String input) {
        Activity editor = clickOpens(sim, editButton, "PolynomialInputActivity");
        enter(editor, input);
        // Only an accepted polynomial finishes the editor, so this also checks that the input was
        // valid.
        assertTrue(editor.isFinishing());
        ShadowActivity shadow = shadowOf(editor);
        // Robolectric does not route a finished activity's result back by itself. The request
        // intent names the editor's class so that it matches the request the simulator made, and
        // the simulator then gets the editor's code and data as a normal result.
        shadowOf(sim).receiveResult(new Intent(sim, editor.getClass()), shadow.getResultCode(), shadow.getResultIntent());
    }

    private static String run(final PolynomialAdditionSimulatorActivity sim) throws Exception {
        click(sim, R.id.tv_start);
        assertFalse(sim.findViewById(R.id.tv_start).isEnabled());
        // Start is disabled for the whole run, so its re-enabling marks the end of the
        // worker-driven addition.
        waitUntil(() -> sim.findViewById(R.id.tv_start).isEnabled());
        return text(sim, R.id.tv_result);
    }

    @Test
    public void simulatorAddsTypedPolynomialsAtEachSpeed() throws Exception {
        final PolynomialAdditionSimulatorActivity sim = (PolynomialAdditionSimulatorActivity)
                clickOpens(nav, R.id.rl_polynomial_addition_simulator, "PolynomialAdditionSimulatorActivity");
        click(sim, R.id.tv_start);
        // Starting before both polynomials exist only shows a toast.
        assertEquals(sim.getString(R.string.need_two_polynomials_tips), toast());
        edit(sim, R.id.iv_p1_edit, "3x^2-x+1");
        edit(sim, R.id.iv_p2_edit, "x-3x^2+4x^3");
        // The display orders terms by rising exponent: 3x^2-x+1 shows as 1-x+3x2.
        assertEquals("1-x+3x2", text(sim, R.id.tv_p1));
        for (int speed : new int[]{R.id.tv_speed_slow, R.id.tv_speed_medium, R.id.tv_speed_fast}) {
            chooseSpeed(sim, speed);
            // (1-x+3x2)+(x-3x2+4x3): the x and x2 terms cancel, leaving 1+4x3, and the result must
            // be the same at all three speeds.
            assertEquals("P3 = 1+4x3", run(sim));
        }
        edit(sim, R.id.iv_p1_edit, "x^2+1");
        edit(sim, R.id.iv_p2_edit, "x^3+x");
        chooseSpeed(sim, R.id.tv_manual);
        // In manual mode, 1+x2 plus x+x3 grows by one term per click, in rising exponent order, so
        // four clicks yield four partial results.
        String[] steps = {"P3 = 1", "P3 = 1+x", "P3 = 1+x+x2", "P3 = 1+x+x2+x3"};
        for (String step : steps) {
            assertTrue(sim.findViewById(R.id.tv_next_step).isEnabled());
            click(sim, R.id.tv_next_step);
            waitUntil(() -> text(sim, R.id.tv_result).equals(step));
        }
        // After the last term, start stays disabled until one more click ends the run.
        assertFalse(sim.findViewById(R.id.tv_start).isEnabled());
        click(sim, R.id.tv_next_step);
        waitUntil(() -> sim.findViewById(R.id.tv_start).isEnabled());
        chooseSpeed(sim, R.id.tv_speed_fast);
        // The random button replaces P1, so it no longer reads 1+x2, and any generated pair must
        // still run to a result.
        click(sim, R.id.iv_p1_random);
        assertFalse(text(sim, R.id.tv_p1).equals("1+x2"));
        assertTrue(run(sim).startsWith("P3 = "));
    }

    @Test
    public void theKeypadRefusesWhatItCannotAdd() {
        Activity editor = clickOpens(open(PolynomialAdditionSimulatorActivity.class), R.id.iv_p1_edit, "PolynomialInputActivity");
        // An exponent sign with no exponent is rejected. The toast appears and the preview line
        // shows the same message.
        enter(editor, "3x^");
        assertEquals(editor.getString(R.string.polynomial_is_illegal), toast());
        assertEquals(editor.getString(R.string.polynomial_is_illegal), text(editor, R.id.tv_polynomial));
        // Seven terms exceed the term limit, and a coefficient of 100 exceeds the coefficient
        // limit. None of the three rejections closes the editor.
        enter(editor, "1+x+x^2+x^3+x^4+x^5+x^6");
        assertEquals(editor.getString(R.string.polynomial_item_limit), toast());
        enter(editor, "100x");
        assertEquals(editor.getString(R.string.polynomial_coef_limit), toast());
        assertFalse(editor.isFinishing());
        enter(editor, "2x^2+1");
        assertTrue(editor.isFinishing());
        // The accepted text comes back unchanged in the "polynomial_result" extra, in typed order;
        // sorting happens only on the simulator's display.
        assertEquals("2x^2+1", shadowOf(editor).getResultIntent().getStringExtra("polynomial_result"));
    }

    @Test
    public void theSimulatorGuideShowsOnceEditThenRandom() {
        Activity sim = open(PolynomialAdditionSimulatorActivity.class);
        // The guide appears after the screen has had a moment of looper time, not during setup.
        idle(100);
        GuideView first = guide(sim);
        assertEquals(sim.getString(R.string.polynomial_simulator_guide_edit), texts(first));
        // Tapping the first guide replaces it with the second; tapping that one removes it and
        // marks the guide as shown.
        first.performClick();
        GuideView second = guide(sim);
        assertEquals(sim.getString(R.string.polynomial_simulator_guide_random), texts(second));
        second.performClick();
        assertEquals(null, guide(sim));
        assertTrue(GuideViews.isPolynomialGuideShown(sim));
        // A second simulator in the same test sees the stored flag and shows no guide.
        Activity again = open(PolynomialAdditionSimulatorActivity.class);
        idle(100);
        assertEquals(null, guide(again));
    }
}
