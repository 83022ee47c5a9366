package sorter;

/**
 * Insertion sort, one inserted element a step.
 */
public class InsertionSortController extends algorithm.StepAlgorithm {

    public void sort(int[] numbers, final InsertionSortListener l) {
        synchronized (this) {
            this.thread = Thread.currentThread();
            final int[] a = numbers.clone();
            for (int i = 1; i < a.length; i++) {
                int t = a[i];
                int j = i - 1;
                while (j >= 0 && a[j] > t) {
                    a[j + 1] = a[j];
                    j--;
                }
                a[j + 1] = t;
                final int from = i, to = j + 1;
                if (!step(to < from ? () -> l.onMoveStep(from, to) : () -> l.onInsertStep(from))) return;
                final int[] result = a.clone();
                post(() -> l.onRoundFinished(result, from));
            }
            post(l::onSortFinished);
        }
    }

    public interface InsertionSortListener {
        /** The element at index is already in place. */
        void onInsertStep(int index);

        /** The element at fromIndex moves to toIndex, the ones between one place right. */
        void onMoveStep(int fromIndex, int toIndex);

        /** The array after a round; round counts from 1. */
        void onRoundFinished(int[] numbers, int round);

        void onSortFinished();
    }
}
