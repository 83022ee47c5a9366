package sorter;

/**
 * Shell sort with gaps n/2, n/4, ... 1: each group of cells one gap apart is insertion-sorted,
 * one group and one insertion a step.
 */
public class ShellSorter extends algorithm.StepAlgorithm {

    public void sort(int[] numbers, final ShellStepListener l) {
        synchronized (this) {
            this.thread = Thread.currentThread();
            final int[] a = numbers.clone();
            int n = a.length;
            int round = 0;
            for (int gap = n / 2; gap >= 1; gap /= 2) {
                final int currentGap = gap;
                final int[] before = a.clone();
                if (!step(() -> l.onGap(before, currentGap))) return;
                for (int g = 0; g < gap; g++) {
                    final int group = g;
                    final int[] now = a.clone();
                    if (!step(() -> l.onHighlight(now, group))) return;
                    for (int i = g + gap; i < n; i += gap) {
                        int t = a[i];
                        int j = i - gap;
                        while (j >= 0 && a[j] > t) {
                            a[j + gap] = a[j];
                            j -= gap;
                        }
                        a[j + gap] = t;
                        final int src = i, target = j + gap;
                        final int[] after = a.clone();
                        if (!step(() -> l.onInsert(after, src, target))) return;
                    }
                }
                final int r = ++round;
                final int[] result = a.clone();
                post(() -> l.onRoundResult(result, r));
            }
            post(l::onSortFinished);
        }
    }

    public interface ShellStepListener {
        /** A new gap starts; arr is the array before it. */
        void onGap(int[] arr, int gap);

        /** The group of cells groupIndex, groupIndex + gap, ... is sorted next. */
        void onHighlight(int[] arr, int groupIndex);

        /** The cell at src went to target; arr is the array after it. */
        void onInsert(int[] arr, int src, int target);

        /** The array after a gap; round counts from 1. */
        void onRoundResult(int[] arr, int round);

        void onSortFinished();
    }
}
