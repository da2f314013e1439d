/*
 * Holds three arrays of disk data: used values, free values and labels. They are stored and
 * returned as given without copying, and are null until set.
 */
package com.fenvevo.runtimediagnostic.entity;

public class DiskDataToChar {

	private double[] dataUse;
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
	public String[] getLable() {
		return lable;
	}
	public void setLable(String[] lable) {
		this.lable = lable;
	}
	
}
