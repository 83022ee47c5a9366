/*
 * Checks UI helpers under Robolectric, each test using its own Activity that has been created,
 * started and resumed. The helpers are a span builder for coloured, superscript and clickable
 * text, with how real taps reach its link; a colour animation that reveals a view; a text view
 * that types its text out; per-guide "shown" flags; and a guide overlay. The main looper is
 * advanced by hand with idle or idleFor, because work posted to it and animations run only when it
 * is advanced.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.widget.GuideView;
import com.zero.dsa.widget.TypeTextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.textlink.ClickableLinkMovement;
import ui.textlink.LinkSpan;
import ui.textlink.LinkTextBuilder;

@RunWith(RobolectricTestRunner.class)
public class CoreHelpersTest {

    /**
     * JUnit makes a new test instance for every test method, so each test gets a fresh activity,
     * already taken through create, start and resume by setup() and able to hold content views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void linkTextBuilderColoursFirstOccurrenceAndAddsSuperscriptAndLink() {
        // Gets the data object each time the link listener fires, so its size is the number of
        // clicks that reached the link.
        final List<Object> clicked = new ArrayList<>();
        // "ab ab " fills indices 0 to 5, the superscript "2" sits at 6 and the link "go" spans 7
        // to 9, which gives "ab ab 2go". colorText("ab") is expected to colour only the first
        // match, 0 to 2, and colorText("zz") finds nothing.
        Spannable text = new LinkTextBuilder(activity).append("ab ab ")
                .appendSuperscript("2")
                .appendLink("go", new LinkSpan.OnLinkClickListener<Object>() {
                    public void onLinkClick(Object data) { clicked.add(data); }
                }, "data")
                .setColor(Color.RED).colorText("ab").colorText("zz").build();
        assertEquals("ab ab 2go", text.toString());
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // A single colour span shows two things: the second "ab", at 3 to 5, is left alone, and
        // the missing "zz" adds no span.
        assertEquals(1, colours.length);
        assertEquals(0, text.getSpanStart(colours[0]));
        assertEquals(2, text.getSpanEnd(colours[0]));
        SuperscriptSpan[] sup = text.getSpans(0, text.length(), SuperscriptSpan.class);
        assertEquals(6, text.getSpanStart(sup[0]));
        LinkSpan[] links = text.getSpans(0, text.length(), LinkSpan.class);
        assertEquals(7, text.getSpanStart(links[0]));
        assertEquals(9, text.getSpanEnd(links[0]));
        TextView view = new TextView(activity);
        // Calls the span's onClick directly, with no touch handling, to show that the listener
        // gets the "data" object given to appendLink.
        links[0].onClick(view);
        assertEquals(List.of("data"), clicked);
        // A tap reaches the link only on its own characters, not in the blank space after it.
        view.setText(text);
        // The taps below reach the link span through this movement method.
        view.setMovementMethod(ClickableLinkMovement.getInstance());
        // A fixed 500-pixel width leaves blank space to the right of the short text, and the first
        // tap lands there.
        activity.setContentView(view, new ViewGroup.LayoutParams(500, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs the pending layout, so getHeight and getLayout give real values before the taps.
        shadowOf(Looper.getMainLooper()).idle();
        // x = 490 lies past the end of "ab ab 2go" in a view 500 pixels wide. The count staying at
        // 1 shows that the blank area on the link's line does not fire the link.
        tap(view, 490);
        assertEquals(1, clicked.size());
        // The midpoint between the x offsets of characters 7 and 8 falls inside the "g" of "go",
        // so this tap must fire the link and raise the count to 2.
        tap(view, (view.getLayout().getPrimaryHorizontal(7) + view.getLayout().getPrimaryHorizontal(8)) / 2);
        assertEquals(2, clicked.size());
    }

    /**
     * Sends a down and then an up at the same point, halfway down the view, both through
     * dispatchTouchEvent, so the view handles a full tap.
     */
    private static void tap(TextView view, float x) {
        float y = view.getHeight() / 2f;
        // The arguments are downTime, eventTime, action, x, y and metaState; both times are 0
        // here.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void animateTextColorEndsHighlightedAndCallsBackOnce() {
        TextView view = new TextView(activity);
        // Starts invisible so the test can check that the animation makes the view visible.
        view.setVisibility(View.INVISIBLE);
        final List<View> ended = new ArrayList<>();
        DrawUtils.animateTextColor(activity, view, 400, ended::add);
        // After 1000 ms of looper time the view must be visible and show the highlight colour from
        // resources, and the end callback must have run exactly once, with this view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(activity.getResources().getColor(R.color.text_color_code_highlight), view.getCurrentTextColor());
        assertEquals(List.of(view), ended);
    }

    @Test
    public void typeTextViewTypesItsTextAndReportsLines() throws Exception {
        // Built with a null attribute set, as code does when it creates the view outside XML
        // inflation.
        TypeTextView view = new TypeTextView(activity, null);
        // Attached with a width of 300 so the view is laid out and its line count means something.
        activity.setContentView(view, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        final List<String> events = new ArrayList<>();
        view.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {
            public void onTypeFinished() { events.add("finished"); }
            public void onTypeStarted() { events.add("started"); }
            public void onLineCountChanged(int lines) { events.add("lines"); }
        });
        // Three lines split by newlines. While they are typed, the line count should change at
        // least twice, from 1 to 2 and from 2 to 3, and the last assertion counts on this.
        view.typeText("1\n2\n3");
        // Idles the main looper and sleeps briefly until "finished" arrives or 10 seconds pass. On
        // a timeout the assertions below fail, so the test does not hang.
        long deadline = System.currentTimeMillis() + 10000;
        while (!events.contains("finished") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("1\n2\n3", view.getText().toString());
        // Events must open with "started" and end with "finished", with "lines" events between
        // them.
        assertEquals("started", events.get(0));
        assertEquals("finished", events.get(events.size() - 1));
        assertTrue(events.stream().filter("lines"::equals).count() >= 2);
    }

    @Test
    public void guideFlagsAreSetOncePerGuide() {
        // The sort flag starts unset, and setting it must leave the flags of every other guide
        // unset.
        assertFalse(GuideViews.isSortGuideShown(activity));
        GuideViews.setSortGuideShown(activity);
        assertTrue(GuideViews.isSortGuideShown(activity));
        assertFalse(GuideViews.isMazeCreatorGuideShown(activity));
        assertFalse(GuideViews.isMazeSimulatorGuideShown(activity));
        assertFalse(GuideViews.isPolynomialGuideShown(activity));
        assertFalse(GuideViews.isRalnolioGuideShown(activity));
    }

    @Test
    public void guideShowsOverItsTargetAndCallsBackOnTap() {
        // The target gets a fixed 100 by 50 size inside a frame layout, so the guide has a
        // laid-out view to point at.
        FrameLayout root = new FrameLayout(activity);
        View target = new View(activity);
        root.addView(target, new FrameLayout.LayoutParams(100, 50));
        activity.setContentView(root);
        // One-element arrays let the anonymous listener count taps and reach the guide, which is
        // assigned only after the listener has been built.
        final int[] taps = {0};
        final GuideView[] guide = new GuideView[1];
        guide[0] = GuideViews.createTopLeftGuide(activity, target, "tip", new GuideView.GuideListener() {
            // Dismissing inside the click callback is what lets the guide have no parent at the
            // end.
            public void onGuideClick() { taps[0]++; guide[0].dismiss(); }
        });
        guide[0].show();
        // Runs any pending layout and posted work before the guide's parent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The guide is attached to the window's decor view, above all content, and not to the root
        // that holds the target.
        assertSame(decor, guide[0].getParent());
        TextView tips = guide[0].findViewById(R.id.tv_tips);
        assertEquals("tip", tips.getText().toString());
        // performClick must reach onGuideClick exactly once. The dismiss inside it then takes the
        // guide off the decor view, so its parent becomes null.
        guide[0].performClick();
        assertEquals(1, taps[0]);
        assertEquals(null, guide[0].getParent());
    }
}
