/* Stand-in for the maker's login library (stubs/, see README): state of the military
 * "connection type" chooser, which the stand-in never shows. */
package com.fenvevo.anywhere;

public class LoginDialogChoose {
	public static boolean isServiceConnection() {
		return false;
	}

	public static boolean isCanceled() {
		return false;
	}
}
