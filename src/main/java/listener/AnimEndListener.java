package listener;

import android.view.View;

/**
 * Told when a view's animation step has finished.
 */
public interface AnimEndListener {
    void animEnd(View view);
}
