package sorter;

/**
 * Quick sort with the first element of each range as pivot, partitioned by swaps from both ends.
 */
public class QuickSortController extends algorithm.StepAlgorithm {

    private int[] a;
    private int round;
    private QuickSortListener l;

    public void sort(int[] numbers, QuickSortListener listener) {
        synchronized (this) {
            this.thread = Thread.currentThread();
            a = numbers.clone();
            round = 0;
            l = listener;
            if (!quickSort(0, a.length - 1)) return;
            post(listener::onSortFinished);
        }
    }

    private boolean quickSort(int low, int high) {
        if (low >= high) {
            return true;
        }
        int pivot = partition(low, high);
        if (pivot < 0) {
            return false;
        }
        final int r = ++round;
        final int[] result = a.clone();
        final QuickSortListener listener = l;
        post(() -> listener.onRoundFinished(result, r));
        return quickSort(low, pivot - 1) && quickSort(pivot + 1, high);
    }

    /** The pivot's final place, or -1 once interrupted. */
    private int partition(int low, int high) {
        final QuickSortListener listener = l;
        final int lo = low, hi = high;
        if (!step(() -> listener.onPartition(lo, hi, lo))) return -1;
        int key = a[low];
        while (low < high) {
            while (low < high && a[high] >= key) {
                final int h = --high;
                if (!step(() -> listener.onHigh(h))) return -1;
            }
            if (low < high) {
                swap(low, high);
                final int i = low, j = high;
                if (!step(() -> listener.onSwap(i, j, j))) return -1;
            }
            while (low < high && a[low] <= key) {
                final int lw = ++low;
                if (!step(() -> listener.onLow(lw))) return -1;
            }
            if (low < high) {
                swap(low, high);
                final int i = low, j = high;
                if (!step(() -> listener.onSwap(i, j, i))) return -1;
            }
        }
        return low;
    }

    private void swap(int i, int j) {
        int t = a[i];
        a[i] = a[j];
        a[j] = t;
    }

    public interface QuickSortListener {
        /** A range is partitioned around the pivot at pivotIndex. */
        void onPartition(int low, int high, int pivotIndex);

        void onHigh(int pos);

        void onLow(int pos);

        /** Cells i and j swap; the pivot is then at pivotIndex. */
        void onSwap(int i, int j, int pivotIndex);

        /** The array after a partition; round counts from 1. */
        void onRoundFinished(int[] arr, int round);

        void onSortFinished();
    }
}
