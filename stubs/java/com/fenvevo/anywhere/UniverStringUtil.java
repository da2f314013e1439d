/* Stand-in for the maker's login library (stubs/, see README): string checks. */
package com.fenvevo.anywhere;

public class UniverStringUtil {
	/** Dotted IPv4: four parts, each 0-255 in decimal digits. */
	public static boolean isValidIP(String ip) {
		if (ip == null || !ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
			return false;
		}
		for (String part : ip.split("\\.")) {
			if (Integer.parseInt(part) > 255) {
				return false;
			}
		}
		return true;
	}
}
