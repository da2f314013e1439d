/*
 * Holds CPU usage values as an array, stored and returned without copying.
 */
package com.fenvevo.runtimediagnostic.entity;

/**
 * @desc Cpu使用情况
 */
public class CpuInfo {
	private double[] cpuUsage;

	public double[] getCpuUsage() {
		return cpuUsage;
	}

	public void setCpuUsage(double[] cpuUsage) {
		this.cpuUsage = cpuUsage;
	}
}
