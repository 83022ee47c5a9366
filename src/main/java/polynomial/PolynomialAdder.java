package polynomial;

import java.util.LinkedList;

import model.PolynomialTerm;
import task.SortTask;
import task.TaskRunner;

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
                if (Thread.currentThread().isInterrupted()) return;
                PolynomialTerm ta = a.getFirst();
                PolynomialTerm tb = b.getFirst();
                if (ta.exponent < tb.exponent) {
                    a.removeFirst();
                    notify(listener, Step.FIRST_TAKEN);
                } else if (tb.exponent < ta.exponent) {
                    b.removeFirst();
                    notify(listener, Step.SECOND_TAKEN);
                } else {
                    a.removeFirst();
                    b.removeFirst();
                    notify(listener, ta.coefficient + tb.coefficient != 0 ? Step.ADDED : Step.ZERO_REMOVED);
                }
                this.pause();
            }
            // The first list's rest moves one term a step, the second's all in one step.
            while (!a.isEmpty()) {
                if (Thread.currentThread().isInterrupted()) return;
                a.removeFirst();
                notify(listener, Step.FIRST_TAKEN);
                this.pause();
            }
            if (!b.isEmpty()) {
                if (Thread.currentThread().isInterrupted()) return;
                b.clear();
                notify(listener, Step.REST_APPENDED);
                this.pause();
            }
            if (Thread.currentThread().isInterrupted()) return;
            notify(listener, Step.FINISHED);
        }
    }

    private enum Step { FIRST_TAKEN, SECOND_TAKEN, ADDED, ZERO_REMOVED, REST_APPENDED, FINISHED }

    private void notify(final AdditionListener listener, final Step step) {
        TaskRunner.post(new SortTask() {
            @Override
            public void run() {
                switch (step) {
                    case FIRST_TAKEN: listener.onFirstTermTaken(); break;
                    case SECOND_TAKEN: listener.onSecondTermTaken(); break;
                    case ADDED: listener.onTermsAdded(); break;
                    case ZERO_REMOVED: listener.onZeroTermRemoved(); break;
                    case REST_APPENDED: listener.onRestAppended(); break;
                    default: listener.onAdditionFinished(); break;
                }
            }
        });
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
