/*
 * Bar-chart series for used and free table space plus an array of labels, all null until set and
 * kept by reference.
 */
package com.fenvevo.runtimediagnostic.entity;

/**
 * CHART DATA
 */
public class TableSpaceData {

	/**
	 * 柱状图统计数值，使用的表空间（存储空间）
	 */
	private double[] dataUse;
	/**
	 * 柱状图统计数值，未使用的表空间（存储空间）
	 */
	private double[] dataFree;

	private String[] lable;

	public double[] getDataUse() {
		return dataUse;
	}

	public void setDataUse(double[] dataUse) {
		this.dataUse = dataUse;
	}

	public double[] getDataFree() {
		return dataFree;
	}

	public void setDataFree(double[] dataFree) {
		this.dataFree = dataFree;
	}

	/**
	 * Labels are stored separately; nothing here checks that their count matches the data arrays.
	 */
	public String[] getLable() {
		return lable;
	}

	public void setLable(String[] lable) {
		this.lable = lable;
	}

}
