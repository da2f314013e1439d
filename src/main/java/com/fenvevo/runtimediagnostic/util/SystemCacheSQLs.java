/*
 * Holds a fixed list of four SQL queries against v$ views. The list is filled once in a static
 * block, and every call returns that same shared, mutable list.
 */
package com.fenvevo.runtimediagnostic.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取系统cache的执行语句
 */
public final class SystemCacheSQLs {

	final static List<String> SQLS = new ArrayList<String>();
	static {
		SQLS.add("SELECT * from v$spc_stat;");
		SQLS.add("SELECT * from v$result_cache_objects;");
		SQLS.add("SELECT * from V$RESULT_CACHE_MEMORY;");
		SQLS.add("SELECT * from v$sysstat where STATISTIC# = '30' or STATISTIC# ='32' or STATISTIC#='33'");
	}

	public static List<String> getSystemCacheSQLs() {
		return SQLS;
	}
	
}
