/*
 * Process-wide alert thresholds in static fields behind static getters and setters, so all callers
 * share one set and any setter changes what every later getter returns. Most measures have a
 * warning level and a serious level; dataFileCountWarning, the only int field, has a warning level
 * alone. Setters store values as given and do not check that a warning and serious pair keeps its
 * default order. The defaults are fixed at class initialization and last until a setter replaces
 * them.
 */
package com.fenvevo.runtimediagnostic.entity;

public class Threshold {
	/*--------------告警阈值 默认值--------------------------------------------------*/
	/**
	 * 告警阈值，cpu的告警阈值
	 */
	private static double cpuWarning = 80;
	/**
	 * 告警阈值，cpu的重要告警阈值
	 */
	private static double cpuSerious = 90;
	/**
	 * 告警阈值，IO发送的告警阈值
	 */
	private static double ioSendWarning = 5 * 1024;
	/**
	 * 告警阈值，IO发送的重要告警阈值
	 */
	private static double ioSendSerious = 10 * 1024;
	/**
	 * 告警阈值，IO接收的告警阈值
	 */
	private static double ioReceiveWarning = 5 * 1024;
	/**
	 * 告警阈值，IO接收的重要告警阈值
	 */
	private static double ioReceiveSerious = 10 * 1024;
	/**
	 * 告警阈值，内存的告警阈值
	 */
	private static double memoryWarning = 500 * 1024;
	/**
	 * 告警阈值，内存的重要告警阈值
	 */
	private static double memorySerious = 1000 * 1024;
	/**
	 * 告警阈值，缓冲区命中率的告警阈值
	 */
	private static double cacheBufferWarning = 90.0;
	/**
	 * 告警阈值，缓冲区命中率的重要告警阈值
	 */
	private static double cacheBufferSerious = 80.0;
	/**
	 * 告警阈值，共享池的告警阈值
	 */
	private static double spcHitWarning = 90.0;
	/**
	 * 告警阈值，共享池的重要告警阈值
	 */
	private static double spcHitSerious = 80.0;
	/**
	 * 告警阈值，data使用率的告警阈值
	 */
	private static double dataFileWarning = 70.0;
	/**
	 * 告警阈值，data使用率的重要告警阈值
	 */
	private static double dataFileSerious = 80.0;
	/**
	 * 告警阈值，audit使用率的告警阈值
	 */
	private static double auditFileWarning = 70.0;
	/**
	 * 告警阈值，audit使用率的重要告警阈值
	 */
	private static double auditFileSerious = 80.0;
	/**
	 * 告警阈值，磁盘使用率的告警阈值
	 */
	private static double disKstoreWarning = 60.0;
	/**
	 * 告警阈值，磁盘使用率的重要告警阈值
	 */
	private static double disKstoreSerious = 90.0;
	/**
	 * 告警阈值，图形化界面data文件的数量展示告警阈值
	 */
	private static int dataFileCountWarning = 5;
	/**
	 * 图形化对应表 读磁盘数据块（单位页）最大数
	 */
	private static double dataReadWarning = 6000d;
	/**
	 * 图形化对应表 读磁盘数据块（单位页）最大数
	 */
	private static double dataReadSerious = 8000d;
	/**
	 * 图形化对应表 写磁盘数据块（单位页）最大数
	 */
	private static double dataWriteWarning = 6000d;
	/**
	 * 图形化对应表 写磁盘数据块（单位页）最大数
	 */
	private static double dataWriteSerious = 8000d;
	/**
	 * 图形化对应表 logfile文件读取数据块最大数
	 */
	private static double logReadWarning = 6000d;
	/**
	 * 图形化对应表 logfile文件读取数据块最大数
	 */
	private static double logReadSerious = 8000d;
	/**
	 * 图形化对应表 logfile文件写的数据块最大数
	 */
	private static double logWriteWarning = 6000d;
	/**
	 * 图形化对应表 logfile文件写的数据块最大数
	 */
	private static double logWriteSerious = 8000d;
	/**
	 * 读控制文件最大数据块阈值
	 */
	private static double ctrlReadWarning = 6000d;
	/**
	 * 读控制文件最大数据块阈值
	 */
	private static double ctrlReadSerious = 8000d;
	/**
	 * 写控制文件最大数据块阈值
	 */
	private static double ctrlWriteWarning = 6000d;
	/**
	 * 写控制文件最大数据块阈值
	 */
	private static double ctrlWriteSerious = 8000d;
	/**
	 * 读取的BUFFER块数
	 */
	private static double bufferReadWarning = 6000d;
	/**
	 * 读取的BUFFER块数
	 */
	private static double bufferReadSerious = 8000d;
	/**
	 * 写入BUFFER的块数
	 */
	private static double bufferWriteWarning = 6000d;
	/**
	 * 写入BUFFER的块数
	 */
	private static double bufferWriteSerious = 8000d;

	/**
	 * CPU defaults: warning 80, serious 90, so serious sits above warning.
	 */
	public static double getCpuWarning() {
		return cpuWarning;
	}

	/**
	 * Accepts any double; nothing keeps it below cpuSerious.
	 */
	public static void setCpuWarning(double cpuWarning) {
		Threshold.cpuWarning = cpuWarning;
	}

	public static double getCpuSerious() {
		return cpuSerious;
	}

	public static void setCpuSerious(double cpuSerious) {
		Threshold.cpuSerious = cpuSerious;
	}

	/**
	 * 5 * 1024 evaluates to 5120; the send serious level, 10 * 1024, is 10240, twice the warning
	 * value.
	 */
	public static double getIoSendWarning() {
		return ioSendWarning;
	}

	/**
	 * Stored as given, so a send warning above ioSendSerious is accepted.
	 */
	public static void setIoSendWarning(double ioSendWarning) {
		Threshold.ioSendWarning = ioSendWarning;
	}

	public static double getIoSendSerious() {
		return ioSendSerious;
	}

	public static void setIoSendSerious(double ioSendSerious) {
		Threshold.ioSendSerious = ioSendSerious;
	}

	/**
	 * Receive thresholds default to the same numbers as send: warning 5120, serious 10240.
	 */
	public static double getIoReceiveWarning() {
		return ioReceiveWarning;
	}

	public static void setIoReceiveWarning(double ioReceiveWarning) {
		Threshold.ioReceiveWarning = ioReceiveWarning;
	}

	public static double getIoReceiveSerious() {
		return ioReceiveSerious;
	}

	public static void setIoReceiveSerious(double ioReceiveSerious) {
		Threshold.ioReceiveSerious = ioReceiveSerious;
	}

	/**
	 * 500 * 1024 evaluates to 512000; the serious default, 1000 * 1024, is 1024000, twice this
	 * value.
	 */
	public static double getMemoryWarning() {
		return memoryWarning;
	}

	public static void setMemoryWarning(double memoryWarning) {
		Threshold.memoryWarning = memoryWarning;
	}

	public static double getMemorySerious() {
		return memorySerious;
	}

	public static void setMemorySerious(double memorySerious) {
		Threshold.memorySerious = memorySerious;
	}

	/**
	 * For the buffer hit ratio the serious default, 80.0, is below the warning default, 90.0, the
	 * reverse of the CPU, IO, memory, file and disk pairs, where serious is the higher number.
	 */
	public static double getCacheBufferWarning() {
		return cacheBufferWarning;
	}

	public static void setCacheBufferWarning(double cacheBufferWarning) {
		Threshold.cacheBufferWarning = cacheBufferWarning;
	}

	public static double getCacheBufferSerious() {
		return cacheBufferSerious;
	}

	public static void setCacheBufferSerious(double cacheBufferSerious) {
		Threshold.cacheBufferSerious = cacheBufferSerious;
	}

	/**
	 * Shared pool hit uses the same reversed order as the buffer hit ratio: warning 90.0, serious
	 * 80.0.
	 */
	public static double getSpcHitWarning() {
		return spcHitWarning;
	}

	public static void setSpcHitWarning(double spcHitWarning) {
		Threshold.spcHitWarning = spcHitWarning;
	}

	public static double getSpcHitSerious() {
		return spcHitSerious;
	}

	public static void setSpcHitSerious(double spcHitSerious) {
		Threshold.spcHitSerious = spcHitSerious;
	}

	/**
	 * Data file use defaults to warning 70.0 and serious 80.0.
	 */
	public static double getDataFileWarning() {
		return dataFileWarning;
	}

	public static void setDataFileWarning(double dataFileWarning) {
		Threshold.dataFileWarning = dataFileWarning;
	}

	public static double getDataFileSerious() {
		return dataFileSerious;
	}

	public static void setDataFileSerious(double dataFileSerious) {
		Threshold.dataFileSerious = dataFileSerious;
	}

	/**
	 * Audit file use has the same defaults as data file use: warning 70.0, serious 80.0.
	 */
	public static double getAuditFileWarning() {
		return auditFileWarning;
	}

	public static void setAuditFileWarning(double auditFileWarning) {
		Threshold.auditFileWarning = auditFileWarning;
	}

	public static double getAuditFileSerious() {
		return auditFileSerious;
	}

	public static void setAuditFileSerious(double auditFileSerious) {
		Threshold.auditFileSerious = auditFileSerious;
	}

	/**
	 * Disk use defaults to warning 60.0 and serious 90.0.
	 */
	public static double getDisKstoreWarning() {
		return disKstoreWarning;
	}

	public static void setDisKstoreWarning(double disKstoreWarning) {
		Threshold.disKstoreWarning = disKstoreWarning;
	}

	public static double getDisKstoreSerious() {
		return disKstoreSerious;
	}

	public static void setDisKstoreSerious(double disKstoreSerious) {
		Threshold.disKstoreSerious = disKstoreSerious;
	}

	/**
	 * The only int threshold and the only one without a serious partner; defaults to 5.
	 */
	public static int getDataFileCountWarning() {
		return dataFileCountWarning;
	}

	public static void setDataFileCountWarning(int dataFileCountWarning) {
		Threshold.dataFileCountWarning = dataFileCountWarning;
	}

	/**
	 * All sixteen block-count thresholds, for data, log, control file and buffer reads and writes,
	 * default to warning 6000 and serious 8000; their eight names match the eight series of
	 * RunTimeStorageIOInfo, such as dataRead and logWrite.
	 */
	public static double getDataReadWarning() {
		return dataReadWarning;
	}

	public static void setDataReadWarning(double dataReadWarning) {
		Threshold.dataReadWarning = dataReadWarning;
	}

	/**
	 * With defaults, serious 8000 lies 2000 above the 6000 warning level for data block reads.
	 */
	public static double getDataReadSerious() {
		return dataReadSerious;
	}

	public static void setDataReadSerious(double dataReadSerious) {
		Threshold.dataReadSerious = dataReadSerious;
	}

	/**
	 * Warning level for data block writes; default 6000, paired with dataWriteSerious at 8000.
	 */
	public static double getDataWriteWarning() {
		return dataWriteWarning;
	}

	public static void setDataWriteWarning(double dataWriteWarning) {
		Threshold.dataWriteWarning = dataWriteWarning;
	}

	public static double getDataWriteSerious() {
		return dataWriteSerious;
	}

	public static void setDataWriteSerious(double dataWriteSerious) {
		Threshold.dataWriteSerious = dataWriteSerious;
	}

	/**
	 * Warning level for log file block reads; default 6000, paired with logReadSerious at 8000.
	 */
	public static double getLogReadWarning() {
		return logReadWarning;
	}

	public static void setLogReadWarning(double logReadWarning) {
		Threshold.logReadWarning = logReadWarning;
	}

	public static double getLogReadSerious() {
		return logReadSerious;
	}

	public static void setLogReadSerious(double logReadSerious) {
		Threshold.logReadSerious = logReadSerious;
	}

	/**
	 * Warning level for log file block writes; default 6000, paired with logWriteSerious at 8000.
	 */
	public static double getLogWriteWarning() {
		return logWriteWarning;
	}

	public static void setLogWriteWarning(double logWriteWarning) {
		Threshold.logWriteWarning = logWriteWarning;
	}

	public static double getLogWriteSerious() {
		return logWriteSerious;
	}

	public static void setLogWriteSerious(double logWriteSerious) {
		Threshold.logWriteSerious = logWriteSerious;
	}

	/**
	 * Warning level for control file block reads; default 6000, paired with ctrlReadSerious at
	 * 8000.
	 */
	public static double getCtrlReadWarning() {
		return ctrlReadWarning;
	}

	public static void setCtrlReadWarning(double ctrlReadWarning) {
		Threshold.ctrlReadWarning = ctrlReadWarning;
	}

	public static double getCtrlReadSerious() {
		return ctrlReadSerious;
	}

	public static void setCtrlReadSerious(double ctrlReadSerious) {
		Threshold.ctrlReadSerious = ctrlReadSerious;
	}

	/**
	 * Warning level for control file block writes; default 6000, paired with ctrlWriteSerious at
	 * 8000.
	 */
	public static double getCtrlWriteWarning() {
		return ctrlWriteWarning;
	}

	public static void setCtrlWriteWarning(double ctrlWriteWarning) {
		Threshold.ctrlWriteWarning = ctrlWriteWarning;
	}

	public static double getCtrlWriteSerious() {
		return ctrlWriteSerious;
	}

	public static void setCtrlWriteSerious(double ctrlWriteSerious) {
		Threshold.ctrlWriteSerious = ctrlWriteSerious;
	}

	/**
	 * Warning level for buffer block reads; default 6000, paired with bufferReadSerious at 8000.
	 */
	public static double getBufferReadWarning() {
		return bufferReadWarning;
	}

	public static void setBufferReadWarning(double bufferReadWarning) {
		Threshold.bufferReadWarning = bufferReadWarning;
	}

	public static double getBufferReadSerious() {
		return bufferReadSerious;
	}

	public static void setBufferReadSerious(double bufferReadSerious) {
		Threshold.bufferReadSerious = bufferReadSerious;
	}

	/**
	 * Warning level for buffer block writes; default 6000, paired with bufferWriteSerious at 8000.
	 */
	public static double getBufferWriteWarning() {
		return bufferWriteWarning;
	}

	public static void setBufferWriteWarning(double bufferWriteWarning) {
		Threshold.bufferWriteWarning = bufferWriteWarning;
	}

	public static double getBufferWriteSerious() {
		return bufferWriteSerious;
	}

	/**
	 * Like every setter here, stores the value as given, so it can be set below
	 * bufferWriteWarning.
	 */
	public static void setBufferWriteSerious(double bufferWriteSerious) {
		Threshold.bufferWriteSerious = bufferWriteSerious;
	}

}
