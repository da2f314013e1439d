/*
 * Keeps the runtime tool's settings in static fields with getters and setters. The settings are
 * refresh and history-save rates, a history-save switch, and save paths for default, adverse,
 * warning and history data. The four paths start at the same folder under the install home, read
 * once when the class loads, and setters can change them later. getPath rebuilds that folder on
 * each call.
 */
package com.fenvevo.runtimediagnostic.util;

import com.fenvevo.anywhere.LoginConnection;

import java.io.File;

public class ConfigManager {

	private static final String RUNTIMEZ_CONFIG_NAME = "Runtime_Diagnostic_Tool.cfg";
	/**
	 * getFilePath only returns this field, which is still null while it initializes, so the path
	 * stays null until setFilePath is called.
	 */
	private static String filePath = getFilePath();
	private static int refresh_rate = 60;
	private static boolean historydata_save_bool = false;
	private static int historydata_save_rate = 30;
	/**
	 * Each path is built from the install home at class load, so a later change of install home
	 * reaches only new getPath calls, not these fields.
	 */
	private static String default_save_path = getPath();
	private static String adverse_save_path = getPath();
	private static String warning_save_path = getPath();
	private static String historydata_save_path = getPath();

	public static String getFilePath() {
		return filePath;
	}

	public static void setFilePath(String filePath) {
		ConfigManager.filePath = filePath;
	}

	public static int getRefreshRate() {
		return refresh_rate;
	}

	public static void setRefreshRate(int refresh_rate) {
		ConfigManager.refresh_rate = refresh_rate;
	}

	public static boolean getHistorydataSaveBool() {
		return historydata_save_bool;
	}

	public static void setHistorydataSaveBool(boolean historydata_save_bool) {
		ConfigManager.historydata_save_bool = historydata_save_bool;
	}

	public static int getHistorydataSaveRate() {
		return historydata_save_rate;
	}

	public static void setHistorydataSaveRate(int historydata_save_rate) {
		ConfigManager.historydata_save_rate = historydata_save_rate;
	}

	public static String getDefaultSavePath() {
		return default_save_path;
	}

	public static void setDefaultSavePath(String default_save_path) {
		ConfigManager.default_save_path = default_save_path;
	}

	public static String getAdverseSavePath() {
		return adverse_save_path;
	}

	public static void setAdverseSavePath(String adverse_save_path) {
		ConfigManager.adverse_save_path = adverse_save_path;
	}

	public static String getWarningSavePath() {
		return warning_save_path;
	}

	public static void setWarningSavePath(String warning_save_path) {
		ConfigManager.warning_save_path = warning_save_path;
	}

	public static String getHistorydataSavePath() {
		return historydata_save_path;
	}

	public static void setHistorydataSvePath(String historydata_save_path) {
		ConfigManager.historydata_save_path = historydata_save_path;
	}

	public static String getRuntimezConfigName() {
		return RUNTIMEZ_CONFIG_NAME;
	}

	/**
	 * For an install home of /opt/db on a Unix system the result is /opt/db/ocommon/runtime, and
	 * getSystemPath adds /conf to that.
	 */
	public static String getPath() {
		StringBuffer sb = new StringBuffer();
		String instancehome = LoginConnection.getInstallHomePath();
		sb.append(instancehome).append(File.separator).append("ocommon").append(File.separator).append("runtime");
		return sb.toString();
	}

	public static String getSystemPath() {
		StringBuffer sb = new StringBuffer();
		sb.append(getPath()).append(File.separator).append("conf");
		return sb.toString();
	}

}
