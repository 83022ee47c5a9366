/*
 * Maps a stored language choice to a Locale and applies it to the application's Resources
 * configuration. setLanguage both applies and saves the choice, and restoreLanguage reapplies the
 * saved one. isLocaleCurrent tells whether the applied locale already matches the saved choice.
 */
package app.helper;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.zero.dsa.base.DSAApplication;

import java.util.Locale;

/**
 * Language settings: 1 = Chinese, 2 = English, 3 = follow system
 */
public class LanguageUtils {

	public static int getLanguageSetting() {
		// Defaults to 3 when nothing has been saved, so the system locale is used.
		return PrefsUtils.getInt(DSAApplication.getInstance(), "app_language", 3);
	}

	/**
	 * Get current country code ("US" or "CN" ...)
	 * 
	 * @return current country code
	 */
	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	/**
	 * Get current language code ("en" or "zh" ...)
	 * 
	 * @return current language code
	 */
	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}
	
	private static Locale getLocale() {
		int language = getLanguageSetting();
		switch (language) {
		case 1:
			return Locale.CHINESE;
		case 2:
			return Locale.ENGLISH;
		case 3:
		default:
			return Locale.getDefault();
		}
	}
	
	public static boolean isLocaleCurrent() {
		Configuration config = DSAApplication.getInstance().getResources().getConfiguration();
		// Locale.equals compares the country too, so a configuration locale of zh_CN does not
		// equal Locale.CHINESE, and a setting of 1 then reports false.
		return config.locale.equals(getLocale());
	}
	
	/**
	 * This will update language
	 */
	public static void restoreLanguage() {
		int language = getLanguageSetting();
		switch (language) {
		case 1:
			setLanguage(1);
			break;
		case 2:
			setLanguage(2);
			break;
		case 3:
			setLanguage(3);
		default:
			break;
		}
	}
	
	public static void setLanguage(int language) {
		Resources resources = DSAApplication.getInstance().getResources();// 获得res资源对象
		DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
		Configuration config = resources.getConfiguration();// 获得设置对象
		switch(language) {
		// Any other value leaves the configuration locale unchanged but is still saved below.
		case 2:
			config.locale = Locale.ENGLISH;
			break;
		case 1:
			config.locale = Locale.CHINESE;
			break;
		case 3:
			config.locale = Locale.getDefault();
			break;
		}
		resources.updateConfiguration(config, dm);
		PrefsUtils.putInt(DSAApplication.getInstance(), "app_language", language);
	}
	
}
