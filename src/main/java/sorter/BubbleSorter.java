package sorter;

/**
 * Bubble sort: each round compares neighbours from the front and swaps them when out of order,
 * so the largest of the unsorted part moves to its end.
 */
public class BubbleSorter extends algorithm.StepAlgorithm {

    public void sort(int[] numbers, final BubbleSortListener l) {
        synchronized (this) {
            this.thread = Thread.currentThread();
            final int[] a = numbers.clone();
            int n = a.length;
            for (int i = 0; i < n - 1; i++) {
                for (int j = 0; j < n - 1 - i; j++) {
                    final int left = j;
                    if (!step(() -> l.onHighlight(left, left + 1))) return;
                    if (a[j] > a[j + 1]) {
                        int t = a[j];
                        a[j] = a[j + 1];
                        a[j + 1] = t;
                        if (!step(() -> l.onSwap(left, left + 1))) return;
                    }
                }
                final int round = i;
                final int[] result = a.clone();
                post(() -> l.onRoundResult(result, round));
            }
            post(l::onSortFinished);
        }
    }

    public interface BubbleSortListener {
        /** The neighbours left and right are compared. */
        void onHighlight(int left, int right);

        void onSwap(int left, int right);

        /** The array after a round; round counts from 0. */
        void onRoundResult(int[] arr, int round);

        void onSortFinished();
    }
}
