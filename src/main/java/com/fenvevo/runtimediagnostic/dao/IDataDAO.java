/*
 * Declares the data access operations: plain and prepared SELECT queries, a single numeric result
 * from a query, and closing the connection.
 */
package com.fenvevo.runtimediagnostic.dao;

import java.sql.SQLException;

public interface IDataDAO {
	
	public Object selectForStatement(String sql) throws SQLException;
	
	public Object selectForPrepareStatement(String sql, String[] values, String[] types) throws SQLException;

	public Object selectForPrepareStatement(String sql) throws SQLException;

	/**
	 *	min max sum 方法 
	 */
	public double sum(String sql) throws SQLException;
	
	/**
	 * 关闭链接
	 */
	public void closeConn() throws SQLException ;

}
