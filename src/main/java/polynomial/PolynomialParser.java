/*
 * Checks, limits, parses and formats polynomials typed on the keypad, and draws random ones.
 * checkLimit and parse expect a string that isLegal accepts. parse merges terms into a map sorted
 * by exponent, and formatTerms turns such a term list back into display text.
 */
package polynomial;

import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.helper.RandomUtils;
import model.PolynomialTerm;
import ui.textlink.LinkTextBuilder;

/**
 * Reads the keypad's polynomials, such as "3x^2-x+1": terms of digits, x and x^digits joined by +
 * and -, with an optional leading sign. Term lists are kept in ascending order of exponent.
 */
public class PolynomialParser {

    public static final int MAX_TERMS = 6;

    public static final int MAX_COEFFICIENT = 99;

    public static final int MAX_EXPONENT = 99;

    /**
     * Matches whole strings only: "3x^2-x+1" passes, while "x^" and "3x2" fail.
     */
    private static final Pattern LEGAL = Pattern.compile("[+-]?(\\d+|\\d*x(\\^\\d+)?)([+-](\\d+|\\d*x(\\^\\d+)?))*");

    /**
     * Group 1 is the sign, 2 the coefficient digits, 3 the x part and 5 the exponent digits. Every
     * group may be empty, so find also returns empty matches, which the loops skip.
     */
    private static final Pattern TERM = Pattern.compile("([+-]?)(\\d*)(x(\\^(\\d+))?)?");

    public static boolean isLegal(String s) {
        return s != null && LEGAL.matcher(s).matches();
    }

    /**
     * For a legal string: -2 with more than MAX_TERMS terms, -1 with a coefficient or exponent over
     * its limit, else 0.
     */
    public static int checkLimit(String s) {
        int terms = 0;
        boolean tooLarge = false;
        Matcher m = TERM.matcher(s);
        while (m.find()) {
            if (m.end() == m.start()) {
                continue;
            }
            // Terms are counted before like exponents merge, so "x+x" counts as two.
            terms++;
            tooLarge |= overLimit(m.group(2), MAX_COEFFICIENT) || overLimit(m.group(5), MAX_EXPONENT);
        }
        if (terms > MAX_TERMS) {
            return -2;
        }
        return tooLarge ? -1 : 0;
    }

    private static boolean overLimit(String digits, int limit) {
        if (digits == null || digits.isEmpty()) {
            return false;
        }
        // Leading zeros are removed but one digit always stays, so "007" becomes "7" and "00"
        // becomes "0".
        String trimmed = digits.replaceFirst("^0+(?=.)", "");
        // The length test runs first, so a long digit string counts as over the limit without
        // Integer.parseInt overflowing.
        return trimmed.length() > String.valueOf(limit).length() || Integer.parseInt(trimmed) > limit;
    }

    /**
     * The terms of a legal string, like exponents merged, zero terms dropped, in ascending order of
     * exponent.
     */
    public static LinkedList<PolynomialTerm> parse(String s) {
        TreeMap<Integer, Integer> sums = new TreeMap<>();
        Matcher m = TERM.matcher(s);
        while (m.find()) {
            if (m.end() == m.start()) {
                continue;
            }
            // A missing coefficient means 1, so "-x" gives -1.
            int coefficient = m.group(2).isEmpty() ? 1 : Integer.parseInt(m.group(2));
            if ("-".equals(m.group(1))) {
                coefficient = -coefficient;
            }
            // No x gives exponent 0, and x without ^ gives 1. For "3x^2-x+1+2x^2" the map ends as
            // 0 to 1, 1 to -1 and 2 to 5.
            int exponent = m.group(3) == null ? 0 : m.group(5) == null ? 1 : Integer.parseInt(m.group(5));
            Integer old = sums.get(exponent);
            sums.put(exponent, old == null ? coefficient : old + coefficient);
        }
        LinkedList<PolynomialTerm> terms = new LinkedList<>();
        for (java.util.Map.Entry<Integer, Integer> e : sums.entrySet()) {
            // Terms that cancel, as in "x-x", are dropped, so the result may be empty.
            if (e.getValue() != 0) {
                terms.add(new PolynomialTerm(e.getValue(), e.getKey()));
            }
        }
        return terms;
    }

    public static CharSequence format(String s) {
        return formatTerms(parse(s));
    }

    /**
     * Terms as written text with superscript exponents; "0" for no terms.
     */
    public static CharSequence formatTerms(List<PolynomialTerm> terms) {
        LinkTextBuilder builder = new LinkTextBuilder(null);
        if (terms.isEmpty()) {
            return builder.append("0").build();
        }
        boolean first = true;
        for (PolynomialTerm term : terms) {
            int c = term.coefficient;
            if (c < 0) {
                builder.append("-");
            } else if (!first) {
                builder.append("+");
            }
            first = false;
            // The digit 1 is left out beside x: coefficient -1 with exponent 1 gives "-x", but
            // with exponent 0 it gives "-1".
            if (Math.abs(c) != 1 || term.exponent == 0) {
                builder.append(String.valueOf(Math.abs(c)));
            }
            if (term.exponent > 0) {
                builder.append("x");
            }
            if (term.exponent > 1) {
                builder.appendSuperscript(String.valueOf(term.exponent));
            }
        }
        return builder.build();
    }

    /**
     * Two to four terms with distinct exponents in ascending order and non-zero coefficients.
     */
    public static String randomPolynomial() {
        int count = RandomUtils.randomInt(2, 5);
        StringBuilder sb = new StringBuilder();
        int exponent = RandomUtils.randomInt(0, 3);
        for (int i = 0; i < count; i++) {
            // The sign is negative only when the second draw is 0. append writes that minus
            // itself, so only positive terms after the first need a "+".
            int coefficient = RandomUtils.randomInt(1, 10) * (RandomUtils.randomInt(0, 3) == 0 ? -1 : 1);
            if (coefficient > 0 && i > 0) {
                sb.append('+');
            }
            sb.append(coefficient);
            if (exponent > 0) {
                sb.append('x');
            }
            if (exponent > 1) {
                sb.append('^').append(exponent);
            }
            exponent += RandomUtils.randomInt(1, 4);
        }
        return sb.toString();
    }
}
