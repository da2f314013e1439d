/* Stand-in for the maker's login library (stubs/, see README): UI strings from the bundle
 * language/runtimediagnostic.properties, English only; a missing key returns "!key!", the mark SystemCacheService looks for. */
package com.fenvevo.anywhere;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class UniverLanguage {
	private static ResourceBundle bundle;
	static {
		try {
			bundle = ResourceBundle.getBundle("language.runtimediagnostic", Locale.ENGLISH);
		} catch (MissingResourceException e) {
			e.printStackTrace();
		}
	}

	public static String getString(String key) {
		try {
			return bundle.getString(key);
		} catch (RuntimeException e) {
			return "!" + key + "!";
		}
	}

	/** The tools' display names live in the same bundle. */
	public static String getStringInAnywhere(String key) {
		return getString(key);
	}

	public static Locale getLocale() {
		return Locale.ENGLISH;
	}
}
