package searcher;

/**
 * A search over a sorted array that shows each probe: the state goes to the callback on the main
 * thread, then the worker waits until it is woken.
 */
public abstract class SearchRunner extends algorithm.StepAlgorithm {

    public interface Callback {
        void onSearchStart();

        void onSearchEnd();

        /** middle is the probed index and value the element found there. */
        void onStateChanged(int low, int middle, int high, int value);
    }

    /** Whether key may still lie between low and high. */
    protected abstract boolean canProbe(int[] arr, int low, int high, int key);

    /** The index to probe between low and high. */
    protected abstract int probe(int[] arr, int low, int high, int key);

    public void search(final int[] arr, int key, final Callback callback) {
        synchronized (this) {
            this.thread = Thread.currentThread();
            post(callback::onSearchStart);
            int low = 0;
            int high = arr.length - 1;
            while (low <= high && canProbe(arr, low, high, key)) {
                final int l = low, m = probe(arr, low, high, key), h = high;
                if (!step(() -> callback.onStateChanged(l, m, h, arr[m]))) return;
                if (arr[m] == key) {
                    break;
                }
                if (arr[m] < key) {
                    low = m + 1;
                } else {
                    high = m - 1;
                }
            }
            post(callback::onSearchEnd);
        }
    }
}
