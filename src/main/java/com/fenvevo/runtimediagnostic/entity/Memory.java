/*
 * Two series of doubles, one for physical and one for system memory, both null until set; setters
 * keep the caller's array reference rather than a copy.
 */
package com.fenvevo.runtimediagnostic.entity;

/**
 * 内存信息
 */
public class Memory {
	/**
	 * 物理内存信息统计
	 */
	private double[] phyMemory;
	/**
	 * 系统内存信息统计
	 */
	private double[] sysMemory;

	public double[] getPhyMemory() {
		return phyMemory;
	}

	public void setPhyMemory(double[] phyMemory) {
		this.phyMemory = phyMemory;
	}

	public double[] getSysMemory() {
		return sysMemory;
	}

	public void setSysMemory(double[] sysMemory) {
		this.sysMemory = sysMemory;
	}

}
