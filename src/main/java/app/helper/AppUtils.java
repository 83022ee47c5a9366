package app.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AppUtils {

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static boolean isDebug(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * A debug build's switch (preference "short_splash") that shows the splash again after a short
	 * spell in the background. Off unless set.
	 */
	public static boolean isShortSplashEnabled(Context context) {
		return isDebug(context) && PrefsUtils.getBoolean(context, "short_splash", Boolean.FALSE);
	}
}
