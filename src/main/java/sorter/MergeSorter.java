package sorter;

/**
 * Top-down merge sort: each merge moves the values of a range one at a time into a lower row,
 * then back up.
 */
public class MergeSorter extends algorithm.StepAlgorithm {

    private int[] a;
    private int round;
    private MergeSortListener l;

    public void sort(int[] numbers, MergeSortListener listener) {
        synchronized (this) {
            this.thread = Thread.currentThread();
            a = numbers.clone();
            round = 0;
            l = listener;
            if (!mergeSort(0, a.length - 1)) return;
            post(listener::onSortFinished);
        }
    }

    private boolean mergeSort(final int low, final int high) {
        if (low >= high) {
            return true;
        }
        int mid = (low + high) / 2;
        if (!mergeSort(low, mid) || !mergeSort(mid + 1, high)) return false;
        final MergeSortListener listener = l;
        if (!step(() -> listener.onHighlight(low, high))) return false;
        int[] merged = new int[high - low + 1];
        int i = low, j = mid + 1;
        for (int k = low; k <= high; k++) {
            final int value = (j > high || (i <= mid && a[i] <= a[j])) ? a[i++] : a[j++];
            merged[k - low] = value;
            final int dest = k;
            if (!step(() -> listener.onInsert(dest, value))) return false;
        }
        System.arraycopy(merged, 0, a, low, merged.length);
        final int[] whole = a.clone();
        if (!step(() -> listener.onMerge(whole))) return false;
        final int r = ++round;
        final int[] result = a.clone();
        post(() -> listener.onRoundFinished(result, r));
        return true;
    }

    public interface MergeSortListener {
        /** The range start..end is merged next. */
        void onHighlight(int start, int end);

        /** value goes to column destIndex of the lower row. */
        void onInsert(int destIndex, int value);

        /** The merged range goes back up; arr is the whole array after it. */
        void onMerge(int[] arr);

        /** The array after a merge; round counts from 1. */
        void onRoundFinished(int[] arr, int round);

        void onSortFinished();
    }
}
