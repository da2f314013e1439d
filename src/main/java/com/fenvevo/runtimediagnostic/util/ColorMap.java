/*
 * Holds one fixed table that maps chart series names, which are database statistic and wait-event
 * names, to integer color values written in hex. The static block fills it once when the class
 * loads, and getMapColor hands out that same map. Lookups use the exact string, so a name in
 * another case or spelling gets no color.
 */
package com.fenvevo.runtimediagnostic.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 颜色映射（图表，key指标值+节点值）
 */
public class ColorMap {

	/**
	 * Keys are case-sensitive, so "PARSE TIME ELAPSED" and "parse time elapsed" are two separate
	 * entries with different colors.
	 */
	private static final Map<String, Integer> COLORMAP = new HashMap<String, Integer>();
	static {
		// Each entry goes in once here; a later put with the same key would replace the earlier
		// color.
		COLORMAP.put("LOGONS CUMULATIVE", 0x0CCFFF);
		COLORMAP.put("LOGONS CURRENT", 0xFFFFCC);
		COLORMAP.put("OPENED CURSORS CUMULATIVE", 0x990033);
		COLORMAP.put("OPENED CURSORS CURRENT", 0xFF3399);
		COLORMAP.put("USER COMMITS", 0xFF66FF);
		COLORMAP.put("USER ROLLBACKS", 0xCC33FF);
		COLORMAP.put("BYTES RECEIVED FROM CLIENT", 0x660066);
		COLORMAP.put("BYTES RECEIVED FROM DBLINK", 0x99CCFF);
		COLORMAP.put("BYTES SENT TO CLIENT", 0x663399);
		COLORMAP.put("CONCURRENCY WAIT TIME", 0x0033FF);
		COLORMAP.put("APPLICATION WAIT TIME", 0x0099FF);
		COLORMAP.put("USER I/O WAIT TIME", 0x0033CC);
		COLORMAP.put("LOG ENTRIES", 0x0FFFCC);
		COLORMAP.put("LOG SIZE", 0xFFCC66);
		COLORMAP.put("LOG READ BLOCKS", 0xCC6600);
		COLORMAP.put("LOG FLUSHES", 0xFF9933);
		COLORMAP.put("LOG FLUSH BLOCKS", 0x99FFFF);
		COLORMAP.put("LOG FLUSH TIME", 0x66CCCC);
		COLORMAP.put("LOG BUFFER ALLOCATION RETRIES", 0x99FFCC);
		COLORMAP.put("LOG SPACE REQUESTS", 0x99CC99);
		COLORMAP.put("LOG SPACE WAIT TIME", 0xCCFFCC);
		COLORMAP.put("LOG SEGMENT SHRINKS", 0x66CC33);
		COLORMAP.put("LOG SEGMENT SPLITS", 0x339900);
		COLORMAP.put("LOG SEGMENT MERGES", 0x999900);
		// The key is spelled LOCK ESCALSTION, so only a series named exactly that way finds this
		// color.
		COLORMAP.put("LOCK ESCALSTION", 0xCCCC00);
		COLORMAP.put("DEADLOCKS", 0xCCCC99);
		COLORMAP.put("LOCK RELEASES", 0xCCFF00);
		COLORMAP.put("LOCK REQUESTS", 0x33CC00);
		COLORMAP.put("LOCK ACQUIRE WAITS", 0x00FF00);
		// Lookups match whole names, so PHYSICAL READ BLOCKS and PHYSICAL READ REQUESTS take
		// different colors even though they share a prefix.
		COLORMAP.put("DB BLOCK GETS", 0x00FF66);
		COLORMAP.put("DB BLOCK UPDATES", 0x339933);
		COLORMAP.put("DB BLOCK GETS FROM CACHE", 0x66FFCC);
		COLORMAP.put("PHYSICAL READ REQUESTS", 0x33CCCC);
		COLORMAP.put("PHYSICAL MULTI-BLOCK READ REQUESTS", 0x033000);
		COLORMAP.put("PHYSICAL READ BLOCKS", 0xFF6633);
		COLORMAP.put("WARMUP PREFETCH BLOCKS", 0xFF9900);
		COLORMAP.put("WARMUP PREFETCH REQUESTS", 0xFFCC00);
		COLORMAP.put("PREFETCH BLOCKS", 0xCCCCFF);
		COLORMAP.put("PREFETCH REQUESTS", 0x66CCFF);
		COLORMAP.put("PHYSICAL WRITE REQUESTS", 0x3333FF);
		COLORMAP.put("PHYSICAL MULTI-BLOCK WRITE REQUESTS", 0x9933FF);
		COLORMAP.put("PHYSICAL WRITE BLOCKS", 0x0666FF);
		COLORMAP.put("GROUP WRITE BLOCKS", 0xCC99CC);
		COLORMAP.put("GROUP WRITE REQUESTS", 0xCC33CC);
		COLORMAP.put("FREE SCANNER REQUESTS", 0xFF9999);
		COLORMAP.put("LOG SYNCH TIME", 0xCC6699);
		COLORMAP.put("LOG SYNCH WRITES", 0xFF6699);
		COLORMAP.put("BACKGROUND CHECKPOINTS STARTED", 0xFF99CC);
		COLORMAP.put("BACKGROUND CHECKPOINTS COMPLETED", 0xCC00FF);
		COLORMAP.put("CHECKPOINT BUFFER BLOCKS WRITTEN", 0x990066);
		COLORMAP.put("OS HANDLES", 0x0000CC); // 操作系统（句柄（不区分版本））
		COLORMAP.put("OS READS", 0x330099);
		COLORMAP.put("OS WRITES", 0x006699);
		COLORMAP.put("OS USER LEVEL CPU TIME", 0x330066); // 操作系统（CPU时间（不区分版本））
		COLORMAP.put("OS SYSTEM CALL CPU TIME", 0x0CC99090);
		COLORMAP.put("OS SYSTEM MEMORY", 0xFF9966);
		COLORMAP.put("OS SYSTEM PHYSICAL MEMORY", 0x996633);
		COLORMAP.put("PARSE COUNT", 0x993333); // 解析
		COLORMAP.put("PARSE CPU TIME", 0x00CC99);
		COLORMAP.put("PARSE TIME ELAPSED", 0x66FF66);
		COLORMAP.put("TABLE SCANS", 0x66FF33); // 表扫描
		COLORMAP.put("TABLE SCAN ROWS GOTTEN", 0xCCFFFF);
		COLORMAP.put("TABLE SCAN BLOCKS GOTTEN", 0x999966);
		// Colors need not be unique: this entry shares 0xCCFFFF with TABLE SCAN ROWS GOTTEN, and
		// LOG FLUSHES shares 0xFF9933 with BufDPWriteIOWait.
		COLORMAP.put("INDEX FAST FULL SCANS(FULL)", 0xCCFFFF);
		COLORMAP.put("TABLE FETCH BY ROWID", 0x33CC99);
		COLORMAP.put("TABLE FETCH CONTINUED ROW", 0xFF1493);
		COLORMAP.put("MAX WORKAREA MEMORY", 0x99CCCC); // 排序
		COLORMAP.put("SORTS(DISK)", 0x666633);
		COLORMAP.put("SORTS(MEMORY)", 0xCCFF66);
		COLORMAP.put("SORTS(ROWS)", 0x66CC00);
		COLORMAP.put("INDEX BRANCH NODE SPLITS", 0x33CC33); // 索引
		COLORMAP.put("INDEX LEAF NODE SPLITS", 0x009933);
		COLORMAP.put("AIO COUNT", 0x99FF99); // 异步I/O
		COLORMAP.put("AIO RETRY COUNT", 0xCC3333);
		COLORMAP.put("AIO ERROR COUNT", 0xCC9999);
		COLORMAP.put("AIO ENQUEUE TIME", 0x663300);
		COLORMAP.put("AIO DISPATCH TIME", 0x33CCFF);
		COLORMAP.put("PRIVATE ALLOCATED CHUNK", 0x3366FF); // 内存
		COLORMAP.put("GLOBAL ALLOCATED CHUNK", 0x6633CC);
		// From here on, the keys are mixed-case event names rather than upper-case statistic
		// names, and callers must match that case.
		COLORMAP.put("BufHashEntryLockWait", 0x993366); // 缓冲区锁等待
		COLORMAP.put("BufLatchRWLockWait", 0xCC3366);
		COLORMAP.put("BufAllocRWLockWait", 0xCC99FF);
		COLORMAP.put("BufDropRWLockWait", 0xCC66CC);
		COLORMAP.put("BufSyncFlushRWLockWait", 0x666699);
		COLORMAP.put("BufFlushingWait", 0x9966CC);
		COLORMAP.put("BufSyncPhysicalReadWait", 0x3333CC);
		COLORMAP.put("BufAllocPageWait", 0x3399FF);
		COLORMAP.put("BufDPWriteIOWait", 0xFF9933); // 缓冲区I/O等待
		COLORMAP.put("BufGroupWriteIOWait", 0xFF9999);
		COLORMAP.put("BufPrefetchRangeIOWait", 0x9999FF);
		COLORMAP.put("BufSingleFlushIOWait", 0xFF6600);
		COLORMAP.put("BufSyncFlushIOWait", 0x00FF33);
		COLORMAP.put("LogPhysicalReadIOWait", 0x00CC66); // 日志文件等待
		COLORMAP.put("LogPhysicalWriteIOWait", 0x336633);
		COLORMAP.put("LogWriteWait", 0x003333);
		COLORMAP.put("LogForceFlushWait", 0x00CCCC);
		COLORMAP.put("LogExtendLockWait", 0x666600);
		COLORMAP.put("LogExtendWait", 0x336600);
		COLORMAP.put("TMCheckpointWait", 0x33FF00); // 数据文件等待
		COLORMAP.put("DatafileLockWait", 0xFFFF00);
		COLORMAP.put("DatafileExtentWait", 0xCC9966);
		COLORMAP.put("SegmentLockWait", 0x660000);
		COLORMAP.put("RowLockWait", 0x0CC66666);
		COLORMAP.put("LockEscationWait", 0x00CCFF);
		COLORMAP.put("LatchWait", 0x3366CC);
		COLORMAP.put("ParallelBufferWriteWait", 0x6600CC);
		COLORMAP.put("ParallelBufferReadWait", 0x003366);
		COLORMAP.put("NetWait", 0x333366); // 网络等待
		COLORMAP.put("Idle", 0x663366);
		COLORMAP.put("DB Time", 0x669900); // 数据库时间
		COLORMAP.put("DB CPU", 0x003300);
		// Lower-case load profile names follow; this key is separate from the upper-case PARSE
		// TIME ELAPSED key above.
		COLORMAP.put("parse time elapsed", 0x99FF66); // 负载资料
		COLORMAP.put("parse (bind mismatch) elapsed time", 0x33FF99);
		COLORMAP.put("failed parse elapsed time", 0x339966);
		COLORMAP.put("SQL execute elapsed time", 0x336666);
		COLORMAP.put("PL/SQL execution elapsed time", 0x33FFFF);
		COLORMAP.put("PL/SQL compilation elapsed time", 0x0CCC33);
		// A name absent from the table gets null from get, since HashMap returns null for missing
		// keys.
		COLORMAP.put("background elapsed time", 0xCC6633); // 后台进程
		COLORMAP.put("background CPU time", 0xCC9933);
	}

	/**
	 * Returns the static map itself, not a copy, so every caller reads the same table and any
	 * change made by one caller is seen by all the others.
	 */
	public static Map<String, Integer> getMapColor() {
		return COLORMAP;
	}

}
