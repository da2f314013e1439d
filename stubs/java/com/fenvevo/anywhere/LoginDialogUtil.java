/* Stand-in for the maker's login library (stubs/, see README): network service name lookup;
 * with no name service the database name is the service name. */
package com.fenvevo.anywhere;

public class LoginDialogUtil {
	public static String finServiceName(String server, String port, String db) {
		return db;
	}
}
