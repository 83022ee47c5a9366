/*
 * Shows a string resource as a short toast in the given context.
 */
package app.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void show(Context context, int stringResId) {
		Toast.makeText(context, stringResId, Toast.LENGTH_SHORT).show();
	}
}
