/*
 * Series for the live session tab: active, inactive, waiting and lock sessions. The constructor
 * allocates all four with the same length, zero-filled, so a getter returns null only after a
 * setter was passed null. Setters swap in the caller's array without checking its length against
 * the others.
 */
package com.fenvevo.runtimediagnostic.entity;

/**
 * CHART DATA
 * 实时监控选项卡数据
 */
public class RunTimeSessionData {

	/**
	 * 实时活跃会话,session的选项卡数据
	 */
	private double[] actionSession;
	/**
	 * 实时非活跃会话,session的选项卡数据
	 */
	private double[] notActionSession;
	/**
	 * 实时等待会话,session的选项卡数据
	 */
	private double[] watiSession;
	/**
	 * 实时锁会话,session的选项卡数据
	 */
	private double[] killSession;

	/**
	 * A num of 0 gives four empty arrays; a negative num throws NegativeArraySizeException at the
	 * first allocation.
	 */
	public RunTimeSessionData(int num) {
		actionSession = new double[num];
		notActionSession = new double[num];
		watiSession = new double[num];
		killSession = new double[num];
	}

	public double[] getActionSession() {
		return actionSession;
	}

	public void setActionSession(double[] actionSession) {
		this.actionSession = actionSession;
	}

	public double[] getNotActionSession() {
		return notActionSession;
	}

	public void setNotActionSession(double[] notActionSession) {
		this.notActionSession = notActionSession;
	}

	public double[] getWatiSession() {
		return watiSession;
	}

	public void setWatiSession(double[] watiSession) {
		this.watiSession = watiSession;
	}

	public double[] getKillSession() {
		return killSession;
	}

	public void setKillSession(double[] killSession) {
		this.killSession = killSession;
	}

}
