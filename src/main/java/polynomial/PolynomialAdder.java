package polynomial;

import java.util.LinkedList;

import model.PolynomialTerm;

/**
 * Adds two polynomials kept in ascending order of exponent, one step at a time: each step is told
 * to the listener on the main thread, then the worker waits until it is woken. The terms are never
 * changed.
 */
public class PolynomialAdder extends algorithm.StepAlgorithm {

    public void add(LinkedList<PolynomialTerm> first, LinkedList<PolynomialTerm> second, AdditionListener listener) {
        synchronized (this) {
            this.thread = Thread.currentThread();
            LinkedList<PolynomialTerm> a = new LinkedList<>(first);
            LinkedList<PolynomialTerm> b = new LinkedList<>(second);
            while (!a.isEmpty() && !b.isEmpty()) {
                PolynomialTerm ta = a.getFirst();
                PolynomialTerm tb = b.getFirst();
                Runnable next;
                if (ta.exponent < tb.exponent) {
                    a.removeFirst();
                    next = listener::onFirstTermTaken;
                } else if (tb.exponent < ta.exponent) {
                    b.removeFirst();
                    next = listener::onSecondTermTaken;
                } else {
                    a.removeFirst();
                    b.removeFirst();
                    next = ta.coefficient + tb.coefficient != 0 ? listener::onTermsAdded : listener::onZeroTermRemoved;
                }
                if (!step(next)) return;
            }
            // The first list's rest moves one term a step, the second's all in one step.
            while (!a.isEmpty()) {
                a.removeFirst();
                if (!step(listener::onFirstTermTaken)) return;
            }
            if (!b.isEmpty() && !step(listener::onRestAppended)) return;
            post(listener::onAdditionFinished);
        }
    }

    public interface AdditionListener {
        /** The first list's head is the smaller exponent and goes to the result. */
        void onFirstTermTaken();

        /** The second list's head is the smaller exponent and goes to the result. */
        void onSecondTermTaken();

        /** Equal exponents whose coefficients add to a non-zero term. */
        void onTermsAdded();

        /** Equal exponents whose coefficients cancel out. */
        void onZeroTermRemoved();

        /** The rest of the second list goes to the result. */
        void onRestAppended();

        void onAdditionFinished();
    }
}
