package com.fenvevo.runtimediagnostic.entity;

/**
 * Parallel arrays where index i of logSize and lable describe the same file; either may be null.
 */
public class DataToChar {

	/**
	 * logSize[i] and lable[i] belong to one file, so set arrays of equal length.
	 */
	private double[] logSize;
	private String[] lable;
	public double[] getLogSize() {
		return logSize;
	}
	public void setLogSize(double[] logSize) {
		this.logSize = logSize;
	}
	public String[] getLable() {
		return lable;
	}
	public void setLable(String[] lable) {
		this.lable = lable;
	}
}
