/*
 * Checks the polynomial text parser and the step-by-step adder. The parser is tested on which
 * keypad strings are legal, the codes returned by checkLimit, merging and sorting in parse,
 * superscript formatting, and that its random polynomials pass both checks. The adder runs through
 * Steps.run, and Recorder turns each listener call into one word. The expected lists therefore fix
 * the order of its steps and the point where an interrupted run stops.
 */
package polynomial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.SuperscriptSpan;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import model.PolynomialTerm;
import algorithm.Steps;

@RunWith(RobolectricTestRunner.class)
public class PolynomialLogicTest {

    @Test
    public void legalFormsFollowTheKeypadGrammar() {
        for (String s : new String[]{"3x^2-x+1", "-x", "7", "x^12+0", "+2x"}) {
            assertTrue(s, PolynomialParser.isLegal(s));
        }
        // Rejected: empty text, a dangling caret or sign, a doubled caret, two signs in a row, a
        // caret with no x, digits right after x, and a doubled x.
        for (String s : new String[]{"", "3x^", "x^^2", "3+-x", "2x+", "^2", "x2", "3xx"}) {
            assertFalse(s, PolynomialParser.isLegal(s));
        }
    }

    @Test
    public void limitsOnTermsCoefficientsAndExponents() {
        // A coefficient and exponent of 99 are within bounds, giving 0. Seven terms give -2. A
        // coefficient or exponent of 100, or a thirty-digit coefficient, gives -1.
        assertEquals(0, PolynomialParser.checkLimit("99x^99-1"));
        assertEquals(-2, PolynomialParser.checkLimit("1+x+x^2+x^3+x^4+x^5+x^6"));
        assertEquals(-1, PolynomialParser.checkLimit("100x"));
        assertEquals(-1, PolynomialParser.checkLimit("x^100"));
        assertEquals(-1, PolynomialParser.checkLimit("123456789012345678901234567890x"));
    }

    @Test
    public void parseSortsMergesAndDropsZeros() {
        // x^3 and 4x^3 merge to 5x^3, while 2-2 and -x+x cancel and their zero terms are dropped,
        // leaving a single term.
        LinkedList<PolynomialTerm> terms = PolynomialParser.parse("x^3+2-x+4x^3-2+x");
        assertEquals(1, terms.size());
        assertEquals(5, terms.get(0).coefficient);
        assertEquals(3, terms.get(0).exponent);
        CharSequence text = PolynomialParser.format("-x^2+1-3x");
        // Terms come out by ascending exponent. The exponent 2 is written as a plain digit at
        // index 6, and it carries the only superscript span.
        assertEquals("1-3x-x2", text.toString());
        SuperscriptSpan[] sup = ((Spanned) text).getSpans(0, text.length(), SuperscriptSpan.class);
        assertEquals(1, sup.length);
        assertEquals(6, ((Spanned) text).getSpanStart(sup[0]));
        // An empty term list is shown as 0.
        assertEquals("0", PolynomialParser.formatTerms(new LinkedList<PolynomialTerm>()).toString());
        for (int i = 0; i < 20; i++) {
            String random = PolynomialParser.randomPolynomial();
            assertTrue(random, PolynomialParser.isLegal(random));
            assertEquals(random, 0, PolynomialParser.checkLimit(random));
        }
    }

    /**
     * Records each adder callback as one word, in call order.
     */
    private static class Recorder implements PolynomialAdder.AdditionListener {
        final List<String> steps = new ArrayList<>();
        public void onFirstTermTaken() { steps.add("first"); }
        public void onSecondTermTaken() { steps.add("second"); }
        public void onTermsAdded() { steps.add("added"); }
        public void onZeroTermRemoved() { steps.add("zero"); }
        public void onRestAppended() { steps.add("rest"); }
        public void onAdditionFinished() { steps.add("finished"); }
    }

    /** Runs the adder on a worker and wakes it after each step, as the screens do. */
    static List<String> runAdder(final PolynomialAdder adder, final String p1, final String p2, int stopAfter) throws Exception {
        final Recorder recorder = new Recorder();
        Steps.run(adder, () -> adder.add(PolynomialParser.parse(p1), PolynomialParser.parse(p2), recorder),
                recorder.steps, stopAfter, "finished");
        return recorder.steps;
    }

    @Test
    public void adderStepsThroughBothListsInExponentOrder() throws Exception {
        List<String> steps = runAdder(new PolynomialAdder(), "5+3x+x^4-2x^5", "2x+4x^3-x^4+7x^6+x^8", -1);
        // The first list has exponents 0,1,4,5 and the second has 1,3,4,6,8. The steps run as
        // follows: 5 is taken from the first list, 3x and 2x add, 4x^3 is taken from the second,
        // x^4 and -x^4 cancel and the zero is removed, -2x^5 is taken, and 7x^6 and x^8 are
        // appended together as the rest.
        assertEquals(List.of("first", "added", "second", "zero", "first", "rest", "finished"), steps);
        steps = runAdder(new PolynomialAdder(), "1+x^2+x^3", "x", -1);
        // Here the second list runs out after x. The first list's leftovers, x^2 and x^3, are
        // expected one at a time as first steps, with no rest step.
        assertEquals(List.of("first", "second", "first", "first", "finished"), steps);
    }

    @Test
    public void adderStopsWhenInterrupted() throws Exception {
        PolynomialAdder adder = new PolynomialAdder();
        // A stop point of 2 lets exactly two steps be recorded, and the worker thread must have
        // ended rather than stayed waiting.
        List<String> steps = runAdder(adder, "5+3x+x^4-2x^5", "2x+4x^3-x^4+7x^6+x^8", 2);
        assertEquals(List.of("first", "added"), steps);
        assertFalse(adder.getThread().isAlive());
    }
}
