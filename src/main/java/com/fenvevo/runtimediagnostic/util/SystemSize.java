/*
 * Stores the ratios of screen size to a design size, and SystemSizeUtil uses them to scale sizes.
 * Both ratios start at 1 until init is called. For example, init(1280, 1024) on a 1920 by 1080
 * screen gives an xRate of 1.5 and a yRate of about 1.055, so getMax is 1.5 and getMin is about
 * 1.055.
 */
package com.fenvevo.runtimediagnostic.util;

import java.awt.Toolkit;

public class SystemSize {

	private static double xRate = 1;
	private static double yRate = 1;
	
	public static void init(int width, int height) {
		xRate = Toolkit.getDefaultToolkit().getScreenSize().getWidth() / width;
		yRate = Toolkit.getDefaultToolkit().getScreenSize().getHeight() / height;
	}
	
	public static double getxRate() {
		return xRate;
	}
	public static void setxRate(double xRate) {
		SystemSize.xRate = xRate;
	}
	public static double getyRate() {
		return yRate;
	}
	public static void setyRate(double yRate) {
		SystemSize.yRate = yRate;
	}
	
	public static double getMax() {
		return xRate > yRate ? xRate : yRate;
	}
	
	public static double getMin() {
		return xRate < yRate ? xRate : yRate;
	}
	
	
}
