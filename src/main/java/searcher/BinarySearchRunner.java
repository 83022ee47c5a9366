package searcher;

/**
 * Binary search: probes the middle of the range.
 */
public class BinarySearchRunner extends SearchRunner {

    @Override
    protected boolean canProbe(int[] arr, int low, int high, int key) {
        return true;
    }

    @Override
    protected int probe(int[] arr, int low, int high, int key) {
        return (low + high) / 2;
    }
}
