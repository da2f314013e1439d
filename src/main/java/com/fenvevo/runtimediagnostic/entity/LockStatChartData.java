/*
 * Data for one line chart: an array of values, an array of labels, an x-axis title and a unit, all
 * null until set.
 */
package com.fenvevo.runtimediagnostic.entity;

/**
 * CHART DATA
 */
public class LockStatChartData {
	
	/**
	 * 折线图统计数值
	 */
	private double[] displayData;
	/**
	 * 折线图统计标签
	 */
	private String[] displayLabel;
	/**
	 * x轴标题
	 */
	private String xTitle;
	/**
	 * 单位
	 */
	private String unit;

	public double[] getDisplayData() {
		return displayData;
	}

	/**
	 * Keeps the caller's array reference, so later edits to that array change what getDisplayData
	 * returns.
	 */
	public void setDisplayData(double[] displayData) {
		this.displayData = displayData;
	}

	public String[] getDisplayLabel() {
		return displayLabel;
	}

	public void setDisplayLabel(String[] displayLabel) {
		this.displayLabel = displayLabel;
	}

	public String getxTitle() {
		return xTitle;
	}

	public void setxTitle(String xTitle) {
		this.xTitle = xTitle;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
