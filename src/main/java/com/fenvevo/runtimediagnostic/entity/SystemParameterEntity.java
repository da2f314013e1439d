/*
 * Process-wide settings for live monitoring, alerts and reports, held in static fields behind
 * static getters and setters, so all callers share one set and a setter changes what every later
 * getter returns. Every setter stores the value as given, with no range or null check. Defaults
 * are assigned once at class initialization, including the three report paths, each built by
 * getDefaultUrl, so ConnectionManager.getLoginRegister must already return a register the first
 * time any member of this class is used.
 */
package com.fenvevo.runtimediagnostic.entity;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.util.ConnectionManager;

import java.io.File;

/**
 * 系统参数
 */
public class SystemParameterEntity {
	/**
	 * 实时监控和告警，刷新频率
	 */
	private static int alertFrequency = 3000;
	/**
	 * 实时监控和告警，session阈值
	 */
	private static int session = 5000;
	/**
	 * 实时监控和告警，数据文件阈值
	 */
	private static int dataFile = 5000;
	/**
	 * 实时监控和告警，审计文件阈值
	 */
	private static int auditFile = 5000;
	/**
	 * 实时监控和告警，cpu阈值
	 */
	private static int cpu = 5000;
	/**
	 * 实时监控和告警，网络io阈值
	 */
	private static int netIO = 5000;
	/**
	 * 实时监控和告警，系统io阈值
	 */
	private static int systemIO = 2000;
	/**
	 * 实时监控和告警，memory阈值
	 */
	private static int memory = 5000;
	/**
	 * 实时监控和告警，disk阈值
	 */
	private static int disk = 5000;
	/**
	 * 报表，suggest路径
	 */
	private static String suggestPath = getDefaultUrl();
	/**
	 * 报表，alert路径
	 */
	private static String alertPath = getDefaultUrl();
	/**
	 * 报表，对比路径
	 */
	private static String contrastPath = getDefaultUrl();
	/**
	 * 报表，对比的条件
	 */
	private static String sortCondition = UniverLanguage.getString("entity.SystemParameterEntity.sort");
	/**
	 * 报表，对比的条数
	 */
	private static int showLine = 100;
	/**
	 * 对比的排序方式
	 */
	private static String sortPattern = "OPTIMIZER_COST";
	
	// 系统设置——采样频率默认值1s
	private static int reportSamplingFrequency = 1;
	// 系统设置——会话显示默认值10个
	private static int reportSessionTopNum = 10;
	// 系统设置——SQL模板默认值10个
	private static int reportSqlTopNum = 10;
	// 系统设置——等待事件默认值10个
	private static int reportEventsTopNum = 10;

	/**
	 * The default is the localized text read once at class initialization, so it stays in the
	 * language active then until setSortCondition replaces it.
	 */
	public static String getSortCondition() {
		return sortCondition;
	}

	public static void setSortCondition(String sortCondition) {
		SystemParameterEntity.sortCondition = sortCondition;
	}

	public static int getShowLine() {
		return showLine;
	}

	public static void setShowLine(int showLine) {
		SystemParameterEntity.showLine = showLine;
	}

	/**
	 * Column name used to order contrast results; defaults to OPTIMIZER_COST and is not checked
	 * against any list.
	 */
	public static String getSortPattern() {
		return sortPattern;
	}

	public static void setSortPattern(String sortPattern) {
		SystemParameterEntity.sortPattern = sortPattern;
	}

	/**
	 * Refresh interval for monitoring and alerts; defaults to 3000.
	 */
	public static int getAlertFrequency() {
		return alertFrequency;
	}

	public static void setAlertFrequency(int alertFrequency) {
		SystemParameterEntity.alertFrequency = alertFrequency;
	}

	/**
	 * session, dataFile, auditFile, cpu, netIO, memory and disk all default to 5000; only systemIO
	 * differs, at 2000.
	 */
	public static int getSession() {
		return session;
	}

	public static void setSession(int session) {
		SystemParameterEntity.session = session;
	}

	public static int getDataFile() {
		return dataFile;
	}

	public static void setDataFile(int dataFile) {
		SystemParameterEntity.dataFile = dataFile;
	}

	public static int getAuditFile() {
		return auditFile;
	}

	public static void setAuditFile(int auditFile) {
		SystemParameterEntity.auditFile = auditFile;
	}

	public static int getCpu() {
		return cpu;
	}

	public static void setCpu(int cpu) {
		SystemParameterEntity.cpu = cpu;
	}

	public static int getNetIO() {
		return netIO;
	}

	public static void setNetIO(int netIO) {
		SystemParameterEntity.netIO = netIO;
	}

	public static int getSystemIO() {
		return systemIO;
	}

	public static void setSystemIO(int systemIO) {
		SystemParameterEntity.systemIO = systemIO;
	}

	public static int getMemory() {
		return memory;
	}

	public static void setMemory(int memory) {
		SystemParameterEntity.memory = memory;
	}

	public static int getDisk() {
		return disk;
	}

	public static void setDisk(int disk) {
		SystemParameterEntity.disk = disk;
	}

	/**
	 * All three report paths start as equal getDefaultUrl strings; setting one leaves the other
	 * two unchanged.
	 */
	public static String getSuggestPath() {
		return suggestPath;
	}

	public static void setSuggestPath(String suggestPath) {
		SystemParameterEntity.suggestPath = suggestPath;
	}

	public static String getAlertPath() {
		return alertPath;
	}

	public static void setAlertPath(String alertPath) {
		SystemParameterEntity.alertPath = alertPath;
	}

	public static String getContrastPath() {
		return contrastPath;
	}

	public static void setContrastPath(String contrastPath) {
		SystemParameterEntity.contrastPath = contrastPath;
	}

	/**
	 * Joins the install home, ocommon, runtime and a server_port_database name with the platform
	 * separator. For example, install home /opt/app, server host1, port 1234 and database db give
	 * /opt/app/ocommon/runtime/host1_1234_db where the separator is a slash.
	 */
	public static String getDefaultUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(LoginConnection.getInstallHomePath());
		buffer.append(File.separator);
		buffer.append("ocommon");
		buffer.append(File.separator);
		buffer.append("runtime");
		buffer.append(File.separator);
		// getLoginRegister is called once for each of the three parts rather than stored, so each
		// part comes from the register returned by its own call.
		buffer.append(ConnectionManager.getLoginRegister().getServer());
		buffer.append("_");
		buffer.append(ConnectionManager.getLoginRegister().getPort());
		buffer.append("_");
		buffer.append(ConnectionManager.getLoginRegister().getDatabase());
		// Only the string is built; no directory is created or checked here.
		return buffer.toString();
	}

	/**
	 * Report sampling interval, default 1; the three report top-N counts below each default to 10.
	 */
	public static int getReportSamplingFrequency() {
		return reportSamplingFrequency;
	}

	public static void setReportSamplingFrequency(int reportSamplingFrequency) {
		SystemParameterEntity.reportSamplingFrequency = reportSamplingFrequency;
	}

	public static int getReportSessionTopNum() {
		return reportSessionTopNum;
	}

	public static void setReportSessionTopNum(int reportSessionTopNum) {
		SystemParameterEntity.reportSessionTopNum = reportSessionTopNum;
	}

	public static int getReportSqlTopNum() {
		return reportSqlTopNum;
	}

	public static void setReportSqlTopNum(int reportSqlTopNum) {
		SystemParameterEntity.reportSqlTopNum = reportSqlTopNum;
	}

	public static int getReportEventsTopNum() {
		return reportEventsTopNum;
	}

	public static void setReportEventsTopNum(int reportEventsTopNum) {
		SystemParameterEntity.reportEventsTopNum = reportEventsTopNum;
	}
}
