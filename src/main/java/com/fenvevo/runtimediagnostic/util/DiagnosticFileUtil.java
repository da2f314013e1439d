/*
 * Holds the marker strings that identify sections and record kinds inside diagnostic output files.
 * These include the banner text that opens an optimizer, SQL, sort, deadlock, buffer or heap
 * section, a long line of equals signs used as a file separator, and short labels for heap
 * allocation and row or segment lock events. The fields are package-private instance fields with
 * fixed initial values and no setters. Code outside the package can therefore only read them,
 * through the getters of an instance. A few markers are partial banners that carry asterisks on
 * one side only.
 */
package com.fenvevo.runtimediagnostic.util;

/**
 * 诊断文件中的一些常量标识
 */
public class DiagnosticFileUtil {
	/**
	 * HEAP ALLOC
	 */
	String heapAlloc = "heap alloc name";
	/**
	 * HEAP FREE
	 */
	String heapFree = "heap free name";
	/**
	 * rowLock Acquire
	 */
	String rla = "rowlock acquire";
	/**
	 * rowLock Holder Realease
	 */
	String rhr = "rowLock holder realease";

	/**
	 * segLock Acquire
	 */
	String sla = "seglock acquire";
	/**
	 * esca segLock
	 */
	String es = "esca segLock";
	/**
	 * segLock holder release
	 */
	String shr = "segLock holder realease";
	/**
	 * rowLock and segLock release
	 */
	String lsr = "lockset realease";
	/**
	 * segLock Wating lockHolderSet Handle
	 */
	String swlsh = "segLock wait lock set handle";
	/**
	 * rowLock Wating lockHolderSet Handle
	 */
	String rwlsh = "rowLock wait lock set handle";

	// 优化器相关数据
	String optimizer = "********Optimizer trace info ********";
	// SQL追踪
	String sql = "*********SQL Trace*********";
	// 排序
	String sort = "*********Sort*********";
	// 哈希
	String hash = "*********Hash*********";
	// 哈希join
	String hashjoin = "*****Hash Join Info*****";
	// 校验块
	String checkError = "*****File Block CRC Check Error*****";
	// 控制文件
	String controlFile = "*********Control File Dump*********";
	// 数据文件
	String dataFile = "***** Data File Header Dump*****";
	// 日志文件
	String logFile = "***** Log File Header Dump*****";
	// 段信息
	String segmentInfo = "*****Segment Info Dump******";
	// 索引
	String indexInfo = "*****Index";
	// 缓冲区
	String buffer = "*********Buffer Dump********";
	// 缓冲区
	String bufferInfo = "*******Buffer Info*******";
	// latch
	String latch = "Latch Status Dump";
	// SPC
	String spc = "******** SPC DUMP*******";
	// 堆
	String heapInfo = "******Heap Info Dump******";
	// 堆内存统计信息
	String heapStatInfo = "******Global Heap Stat Info*****";
	// 私有
	String privateHeapStatInfo = "Private Heap Stat Info***";
	// 死锁
	String dead = "*********DeadLock*********";
	// 文件分界符
	String fileFlag = "==================================================================";

	// 页分裂
	String indexSplit = "Page Split*****";

	// 页合并
	String indexDelete = "*****Index Page Delete*****";

	// get
	public String getHeapAlloc() {
		// Each getter here returns its field as initialized, since nothing in the class assigns
		// the fields again.
		return heapAlloc;
	}

	public String getHeapFree() {
		return heapFree;
	}

	public String getRla() {
		return rla;
	}

	public String getSla() {
		return sla;
	}

	public String getLsr() {
		return lsr;
	}

	public String getOptimizer() {
		return optimizer;
	}

	public String getSql() {
		return sql;
	}

	public String getSort() {
		return sort;
	}

	public String getHash() {
		return hash;
	}

	public String getHashjoin() {
		return hashjoin;
	}

	public String getCheckError() {
		return checkError;
	}

	public String getControlFile() {
		return controlFile;
	}

	public String getDataFile() {
		return dataFile;
	}

	public String getLogFile() {
		return logFile;
	}

	public String getSegmentInfo() {
		return segmentInfo;
	}

	/**
	 * Returns only the fragment "*****Index", which has asterisks on its left side only. Any index
	 * section banner would contain it, not equal it.
	 */
	public String getIndexInfo() {
		return indexInfo;
	}

	public String getBuffer() {
		return buffer;
	}

	public String getLatch() {
		return latch;
	}

	public String getSpc() {
		return spc;
	}

	public String getHeapInfo() {
		return heapInfo;
	}

	public String getHeapStatInfo() {
		return heapStatInfo;
	}

	public String getDead() {
		return dead;
	}

	public String getRwlsh() {
		return rwlsh;
	}

	public String getSwlsh() {
		return swlsh;
	}

	public String getShr() {
		return shr;
	}

	public String getRhr() {
		return rhr;
	}

	public String getEs() {
		return es;
	}

	/**
	 * Returns the row of equals signs, the only marker without asterisks or words.
	 */
	public String getFileFlag() {
		return fileFlag;
	}

	/**
	 * Like privateHeapStatInfo, this marker has asterisks only at its end. It shares no text with
	 * the index delete banner returned below.
	 */
	public String getIndexSplit() {
		return indexSplit;
	}

	public String getIndexDelete() {
		return indexDelete;
	}

	public String getBufferInfo() {
		return bufferInfo;
	}

	public String getPrivateHeapStatInfo() {
		return privateHeapStatInfo;
	}

}
