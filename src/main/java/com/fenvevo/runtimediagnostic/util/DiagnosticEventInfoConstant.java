/*
 * Holds pairs of strings that identify diagnostic events, one pair for each kind of trace or dump:
 * an event value and a dump name. The numbered trace events all pair a numeric string with the
 * dump name "context". These include the optimizer, SQL, sort, hash, hash join, block check, page
 * split, lock order, deadlock and heap traces. The dump-only entries further down put a word or
 * phrase in the event slot and give each dump its own name. Every field is a public static final
 * String, so callers read the values directly without an instance.
 */
package com.fenvevo.runtimediagnostic.util;

/**
 * 获取诊断事件相关信息的常量
 * 
 */
public class DiagnosticEventInfoConstant {
	// 优化器事件编号
	public final static String OPTIMIZERTRACE_EVENTNUMBER = "10053";
	// 优化器文件dump名称
	public final static String OPTIMIZERTRACE_DUMPNAME = "context";

	// SQL追踪事件编号
	public final static String SQLTRACE_EVENTNUMBER = "10046";
	// SQL追踪事件dump名称
	public final static String SQLTRACE_DUMPNAME = "context";
	// 排序事件编号
	public final static String SORTTRACE_EVENTNUMBER = "10033";
	// 排序事件dump名称
	public final static String SORTTRACE_DUMPNAME = "context";

	// 哈希事件编号
	public final static String HASHTRACE_EVENTNUMBER = "10103";
	// 哈希事件DUMP名称
	public final static String HASHTRACE_DUMPNAME = "context";

	// 哈希JOIN事件编号
	public final static String HASHJOINTRACE_EVENTNUMBER = "10104";
	// 哈希JOIN事件DUMP名称
	public final static String HASHJOINTRACE_DUMPNAME = "context";
	// BlockCheck错误事件编号
	public final static String BLOCKCHECKTRACE_EVENTNUMBER = "10210";
	// BlockCheck事件DUMP名称
	public final static String BLOCKCHECKTRACE_DUMPNAME = "context";
	// 页分裂And页合并事件编号
	public final static String INDEXSPLIT_DELETETRACE_EVENTNUMBER = "10224";
	// 页分裂And页合并事件DUMP名称
	public final static String INDEXSPLIT_DELETETRACE_DUMPNAME = "context";
	// 加锁顺序事件编号
	public final static String ROWSEGLOCKTRACE_EVENTNUMBER = "10852";
	// 加锁顺序事件DUMP名称
	public final static String ROWSEGLOCKTRACE_DUMPNAME = "context";
	// 死锁事件编号
	public final static String DEADLOCKTRACE_EVENTNUMBER = "10027";
	// 死锁事件DUMP名称
	public final static String DEADLOCKTRACE_DUMPNAME = "context";
	// 堆使用跟踪事件编号
	public final static String HEAPALLCOCTRACE_EVENTNUMBER = "10250";
	// 堆使用跟踪事件DUMP名称
	public final static String HEAPALLCOCTRACE_DUMPNAME = "context";

	/**
	 * From here on the event slot holds the word "immediate" instead of a number. Unlike the
	 * traces above, each of these pairs carries its own specific dump name.
	 */
	public final static String CONTROLFILEDUMP_EVENTNUMBER = "immediate";

	public final static String CONTROLFILEDUMP_DUMPNAME = "controlf";

	public final static String DATEFILEHEADERDUMP_EVENTNUMBER = "immediate";

	public final static String DATAFILEHEADERDUMP_DUMPNAME = "file_hdrs";

	public final static String LOGFILEHEADERDUMP_EVENTNUMBER = "immediate";

	public final static String LOGFILEHEADERDUMP_DUMPNAME = "redohdr";

	public final static String SEGMENTINFODUMP_EVENTNUMBER = "immediate";

	public final static String SEGMENTINFODUMP_DUMPNAME = "segdump";

	public final static String INDEXTREEINFODUMP_EVENTNUMBER = "immediate";

	public final static String INDEXTREEINFODUMP_DUMPNAME = "treedump";

	public final static String BUFFERDUMP_EVENTNUMBER = "immediate";

	public final static String BUFFERDUMP_DUMPNAME = "buffers";

	public final static String SPCDUMP_EVENTNUMBER = "immediate";

	public final static String SPCDUMP_DUMPNAME = "spc_cache";

	public final static String HEAPINFODUMP_EVENTNUMBER = "immediate";

	public final static String HEAPINFODUMP_DUMPNAME = "heapdump";

	public final static String LATCHSTATUSDUMP_EVENTNUMBER = "immediate";

	public final static String LATCHSTATUSDUMP_DUMPNAME = "latches";

	public final static String ERRORSTACKDUMP_EVENTNUMBER = "immediate";

	public final static String ERRORSTACKDUMP_DUMPNAME = "errorstack";

	/**
	 * This last pair has descriptive text in its event slot instead of "immediate". It shares the
	 * dump name "errorstack" with the error stack dump just above it.
	 */
	public final static String ERRORNUMBERDUMP_EVENTNAME = "error num trace";

	public final static String ERRORNUMBERDUMP_DUMPNAME = "errorstack";

}
