/*
 * Pairs a column's real name with its display alias; both start null.
 */
package com.fenvevo.runtimediagnostic.entity;

/**
 *	表头信息
 */
public class TableHeaderData {
	/**
	 * 表字段名称
	 */
	public String realName;
	/**
	 * 表字段别名
	 */
	public String univerName;
	public TableHeaderData() {
		
	}

}
