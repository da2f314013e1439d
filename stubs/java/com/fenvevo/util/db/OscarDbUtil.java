/* Stand-in for the maker's utility library (stubs/, see README): database name normalization. */
package com.fenvevo.util.db;

public class OscarDbUtil {
	/** Trims a typed database name; a name in double quotes is kept as is, any other is upper-cased. */
	public static String formmatInputDbName(String name) {
		if (name == null)
			return null;
		String s = name.trim();
		if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
			return s;
		return s.toUpperCase(java.util.Locale.ENGLISH);
	}
}
