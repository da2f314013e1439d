package com.fenvevo.runtimediagnostic.entity;

/**
 * One session of a wait chain. The getters return int, as callers compare them with ==.
 */
public class WaitChainsStruct {

	/**
	 * Stored as int so == compares values; boxed Integers would compare references.
	 */
	private int sessionId;
	private int serial;
	public int getSessionId() {
		return sessionId;
	}
	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}
	public int getSerial() {
		return serial;
	}
	public void setSerial(int serial) {
		this.serial = serial;
	}
}
