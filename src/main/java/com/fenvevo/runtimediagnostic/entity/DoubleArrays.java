package com.fenvevo.runtimediagnostic.entity;

/**
 * One wait chain: xData holds the session ids, yData the serials, index by index.
 */
public class DoubleArrays {

	/**
	 * xData[i] and yData[i] form one session of the chain, so keep the two arrays equally long.
	 */
	private double[] xData;
	private double[] yData;
	public double[] getxData() {
		return xData;
	}
	public void setxData(double[] xData) {
		this.xData = xData;
	}
	public double[] getyData() {
		return yData;
	}
	public void setyData(double[] yData) {
		this.yData = yData;
	}
}
