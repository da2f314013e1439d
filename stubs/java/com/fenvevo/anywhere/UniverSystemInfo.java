/* Stand-in for the maker's login library (stubs/, see README): UI settings; the font is a
 * plain 12 point dialog font. */
package com.fenvevo.anywhere;

import java.awt.Font;

public class UniverSystemInfo {
	private static final UniverSystemInfo instance = new UniverSystemInfo();
	private final Font font = new Font(Font.DIALOG, Font.PLAIN, 12);

	private UniverSystemInfo() {
	}

	public static UniverSystemInfo getInstance() {
		return instance;
	}

	public Font getFont() {
		return font;
	}
}
