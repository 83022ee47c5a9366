package app.helper;

import android.content.Context;

/**
 * A tool class for access SharedPreferences
 * 
 */
public class PrefsUtils {

	/**
	 * Get an int value by preference key
	 * 
	 * @param context
	 *            Context
	 * @param prefKey
	 *            preference key
	 * @return integer value
	 */
	public static int getInt(Context context, String prefKey, int defValue) {
		// All values live in one private preferences file, "dsa", shared by every key in the app.
		// The default is returned when the key is absent, and a key stored under another type
		// throws ClassCastException.
		return context.getSharedPreferences("dsa", Context.MODE_PRIVATE).getInt(
				prefKey, defValue);
	}

	/**
	 * Get a long value by preference key
	 * 
	 * @param context
	 *            Context
	 * @param prefKey
	 *            preference key
	 * @return long value
	 */
	public static long getLong(Context context, String prefKey, long defValue) {
		return context.getSharedPreferences("dsa", Context.MODE_PRIVATE).getLong(
				prefKey, defValue);
	}

	/**
	 * Get a boolean value by preference key
	 * 
	 * @param context
	 *            Context
	 * @param prefKey
	 *            preference key
	 * @return boolean value
	 */
	public static Boolean getBoolean(Context context, String prefKey, Boolean defValue) {
		// The default is unboxed, so passing null throws NullPointerException.
		return context.getSharedPreferences("dsa", Context.MODE_PRIVATE).getBoolean(
				prefKey, defValue);
	}

	/**
	 * Get a String value by preference key
	 * 
	 * @param context
	 *            Context
	 * @param prefKey
	 *            preference key
	 * @return String value
	 */
	public static String getString(Context context, String prefKey, String defValue) {
		return context.getSharedPreferences("dsa", Context.MODE_PRIVATE).getString(
				prefKey, defValue);
	}

	/**
	 * Put an int value into preference
	 * 
	 * @param context
	 *            Context
	 * @param prefKey
	 *            preference key
	 * @param value
	 *            preference value
	 */
	public static void putInt(Context context, String prefKey, int value) {
		// commit writes synchronously and blocks the caller until the value is stored. Each put
		// opens its own editor, so consecutive puts are separate writes.
		context.getSharedPreferences("dsa", Context.MODE_PRIVATE).edit().putInt(prefKey, value)
				.commit();
	}

	/**
	 * Put a long value into preference
	 * 
	 * @param context
	 *            Context
	 * @param prefKey
	 *            preference key
	 * @param value
	 *            preference value
	 */
	public static void putLong(Context context, String prefKey, long value) {
		context.getSharedPreferences("dsa", Context.MODE_PRIVATE).edit().putLong(prefKey, value)
				.commit();
	}

	/**
	 * Put a boolean value into preference
	 * 
	 * @param context
	 *            Context
	 * @param prefKey
	 *            preference key
	 * @param value
	 *            preference value
	 */
	public static void putBoolean(Context context, String prefKey, Boolean value) {
		context.getSharedPreferences("dsa", Context.MODE_PRIVATE).edit()
				.putBoolean(prefKey, value).commit();
	}

	/**
	 * Put a String value into preference
	 * 
	 * @param context
	 *            Context
	 * @param prefKey
	 *            preference key
	 * @param value
	 *            preference value
	 */
	public static void putString(Context context, String prefKey, String value) {
		context.getSharedPreferences("dsa", Context.MODE_PRIVATE).edit().putString(prefKey, value)
				.commit();
	}

}
