package searcher;

/**
 * Interpolation search: probes where the key would lie if the values grew evenly.
 */
public class InterpolationSearchRunner extends SearchRunner {

    @Override
    protected boolean canProbe(int[] arr, int low, int high, int key) {
        return key >= arr[low] && key <= arr[high];
    }

    @Override
    protected int probe(int[] arr, int low, int high, int key) {
        if (arr[high] == arr[low]) {
            return low;
        }
        return (int) (low + (long) (key - arr[low]) * (high - low) / (arr[high] - arr[low]));
    }
}
