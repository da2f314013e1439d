/*
 * Scales pixel sizes by the SystemSize ratios and truncates the result. For example, with an xRate
 * of 1.5, getWith(101) returns 151.
 */
package com.fenvevo.runtimediagnostic.util;

public class SystemSizeUtil {

	public static int getWith(int width) {

		return (int) (SystemSize.getxRate() * width);
	}

	public static int getHeight(int height) {
		return (int) (SystemSize.getyRate() * height);
	}

	public static int getMinSize(int size) {
		return (int) (size * SystemSize.getMin());
	}

	public static int getMaxSize(int size) {
		return (int) (size * SystemSize.getMax());
	}
}
