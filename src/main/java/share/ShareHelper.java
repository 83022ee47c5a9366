/*
 * Builds a plain-text send intent with the app name as subject and a share text as body, and opens
 * it in the system chooser so the user picks the receiving app.
 */
package share;

import android.app.Activity;
import android.content.Intent;

import com.zero.dsa.R;

/**
 * Shares a short text about the app through the system's share chooser.
 */
public class ShareHelper {

    /**
     * The holder class creates the single instance on the first getInstance call.
     */
    private static final class Holder {
        private static final ShareHelper INSTANCE = new ShareHelper();
    }

    public static ShareHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_title)));
    }
}
