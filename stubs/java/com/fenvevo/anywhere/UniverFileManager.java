/* Stand-in for the maker's login library (stubs/, see README): file helpers. osType is 4 on
 * Windows, else 0. */
package com.fenvevo.anywhere;

import java.io.File;

public class UniverFileManager {
	public static final int osType = System.getProperty("os.name", "").startsWith("Windows") ? 4 : 0;

	public static boolean isDirectory(String path) {
		return new File(path).isDirectory();
	}
}
