package sorter;

/**
 * Selection sort, one step at a time: each round finds the smallest of the unsorted part and swaps
 * it to the front.
 */
public class SelectionSorter extends algorithm.StepAlgorithm {

    public void sort(int[] numbers, final SelectionStepListener l) {
        synchronized (this) {
            this.thread = Thread.currentThread();
            final int[] a = numbers.clone();
            int n = a.length;
            for (int i = 0; i < n - 1; i++) {
                final int round = i;
                int min = i;
                final int first = a[i];
                if (!step(() -> l.onMinChange(round, first))) return;
                for (int j = i + 1; j < n; j++) {
                    final int index = j;
                    if (!step(() -> l.onHighlight(index))) return;
                    if (a[j] < a[min]) {
                        min = j;
                        final int value = a[j];
                        if (!step(() -> l.onMinChange(index, value))) return;
                    }
                }
                if (min != i) {
                    int t = a[i];
                    a[i] = a[min];
                    a[min] = t;
                    final int other = min;
                    if (!step(() -> l.onSwap(round, other))) return;
                } else if (!step(l::nextStep)) {
                    return;
                }
                final int[] result = a.clone();
                post(() -> l.onRoundResult(result, round));
            }
            post(l::onSortFinished);
        }
    }

    public interface SelectionStepListener {
        /** A pause with nothing to show: the round's smallest is already in place. */
        void nextStep();

        /** The array after a round; round counts from 0. */
        void onRoundResult(int[] arr, int round);

        /** The cell compared with the smallest so far. */
        void onHighlight(int index);

        /** A new smallest so far and its value. */
        void onMinChange(int minIndex, int minValue);

        void onSwap(int i, int minIndex);

        void onSortFinished();
    }
}
