package com.fenvevo.runtimediagnostic.entity;

/**
 * One bar series of the comparison chart.
 */
public class CompareAnalysisChart {

	/**
	 * One value per bar of this series; null until set.
	 */
	private double[] data;

	public double[] getData() {
		return data;
	}
	public void setData(double[] data) {
		this.data = data;
	}
}
