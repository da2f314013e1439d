/*
 * Holds one process-wide setting, the wait-event attribute name, defaulting to TOTAL_WAITS; the
 * setter stores any string, including names outside the three the class comment lists.
 */
package com.fenvevo.runtimediagnostic.entity;

/**
 * 等待事件信息，默认值设置，基于 TOTAL_TIME_WAITED、TOTAL_WAITS、AVERAGE_WAIT_TIME三个参数存在
 */
public class WaitEventAttr {
	/**
	 * 等待事件信息，基于 TOTAL_TIME_WAITED、TOTAL_WAITS、AVERAGE_WAIT_TIME三个参数存在
	 */
	private static String waitEventAttr = "TOTAL_WAITS";

	public static String getWaitEventAttr() {
		return waitEventAttr;
	}

	public static void setWaitEventAttr(String waitEventAttr) {
		WaitEventAttr.waitEventAttr = waitEventAttr;
	}

}
