/*
 * Scales a base font size by SystemSize.getMin() and returns the product.
 */
package com.fenvevo.runtimediagnostic.util;

public class FontSizeUtil {

	public static double getFontSize(double size) {
		return SystemSize.getMin() * size;
	}
}
