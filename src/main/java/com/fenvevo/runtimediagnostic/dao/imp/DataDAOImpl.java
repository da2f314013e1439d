/*
 * Runs SQL and returns rows as lists of column values, one inner list per row. Most methods share
 * one connection that is fetched lazily from ConnectionManager and cached until closeConn.
 * executeDiagnosis and executeDiagnosisSet use the manager's lasting connection instead, and
 * getDBVersion uses the caller's connection. Every row-returning method except executeDiagnosis
 * stores its result metadata in a shared field that getColName reads afterwards. Each method
 * closes its statement and result set in finally. On SQLException it calls
 * ConnectionManager.close() when LoginConnection reports a server failure, then rethrows.
 */
package com.fenvevo.runtimediagnostic.dao.imp;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.runtimediagnostic.dao.IDataDAO;
import com.fenvevo.runtimediagnostic.util.ConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class DataDAOImpl implements IDataDAO {

	private Connection conn = null;
	/**
	 * Metadata of the latest result that set it; each such query overwrites it, so getColName must
	 * follow the query whose columns it should name.
	 */
	private ResultSetMetaData meta = null;
	
	/**
	 * Returns all columns as strings via rsToList, or an empty list when no connection is
	 * available.
	 */
	@Override
	public List<List<Object>> selectForStatement(String sql) throws SQLException{
		List<List<Object>> list = new ArrayList<List<Object>>();
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = getStatement();
			if (stmt != null) {
				rs = stmt.executeQuery(sql);
				meta = rs.getMetaData();
				list = rsToList(rs, meta);
			}
		} catch (SQLException e) {
			// Only server failures, as LoginConnection judges them, close the ConnectionManager;
			// the exception is rethrown either way.
			if (LoginConnection.isServerFailed(e)) {
				ConnectionManager.close();
			}
			throw e;
		} finally {
			closeStatementAndResultSet(stmt, rs);
		}
		return list;
	}
	
	/**
	 * 取版本信息
	 */
	public List<List<Object>> getDBVersion(Connection conn, String sql) throws SQLException{
		List<List<Object>> list = new ArrayList<List<Object>>();
		Statement stmt = null;
		ResultSet rs = null;
		try {
			// Runs on the connection passed in, not the cached one; only the statement and result
			// set are closed here, never conn.
			stmt = conn.createStatement();
			if (stmt != null) {
				rs = stmt.executeQuery(sql);
				meta = rs.getMetaData();
				list = rsToList(rs, meta);
			}
		} catch (SQLException e) {
			if (LoginConnection.isServerFailed(e)) {
				ConnectionManager.close();
			}
			e.printStackTrace();
			throw e;
		} finally {
			closeStatementAndResultSet(stmt, rs);
		}
		return list;
	}
	
	/**
	 * Like selectForStatement, but rows go through rsToListSort: column 1 as a string, later
	 * columns as longs.
	 */
	public List<List<Object>> selectForStatementSort(String sql) throws SQLException{
		List<List<Object>> list = new ArrayList<List<Object>>();
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = getStatement();
			if (stmt != null) {
				rs = stmt.executeQuery(sql);
				meta = rs.getMetaData();
				list = rsToListSort(rs, meta);
			}
		} catch (SQLException e) {
			if (LoginConnection.isServerFailed(e)) {
				ConnectionManager.close();
			}
			e.printStackTrace();
			throw e;
		} finally {
			closeStatementAndResultSet(stmt, rs);
		}
		return list;
	}

	/**
	 * Prepares the SQL, binds obj by position using the parallel type names, then reads all
	 * columns as strings.
	 */
	public List<List<Object>> selectForPrepareStatement(String sql, String[] obj, String[] type) throws SQLException{
		List<List<Object>> dataList = new ArrayList<List<Object>>();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			Connection con = getConn();
			if (con != null) {
				pstmt = con.prepareStatement(sql);
				setParam(type, obj, pstmt);
				rs = pstmt.executeQuery();
				meta = rs.getMetaData();
				dataList = rsToList(rs, meta);
			}
		} catch (SQLException e) {
			if (LoginConnection.isServerFailed(e)) {
				ConnectionManager.close();
			}
			e.printStackTrace();
			throw e;
		} finally {
			closeStatementAndResultSet(pstmt, rs);
		}
		return dataList;
	}
	
	/**
	 * Same as selectForPrepareStatement with bound values, but the rows are read as
	 * selectForStatementSort reads them.
	 */
	public List<List<Object>> selectForPrepareStatementSort(String sql, String[] obj, String[] type) throws SQLException{
		List<List<Object>> dataList = new ArrayList<List<Object>>();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			Connection con = getConn();
			if (con != null) {
				pstmt = con.prepareStatement(sql);
				setParam(type, obj, pstmt);
				rs = pstmt.executeQuery();
				meta = rs.getMetaData();
				dataList = rsToListSort(rs, meta);
			}
		} catch (SQLException e) {
			if (LoginConnection.isServerFailed(e)) {
				ConnectionManager.close();
			}
			e.printStackTrace();
			throw e;
		} finally {
			closeStatementAndResultSet(pstmt, rs);
		}
		return dataList;
	}

	/**
	 * Prepared variant that binds nothing, so the SQL should carry no ? placeholders.
	 */
	public List<List<Object>> selectForPrepareStatement(String sql) throws SQLException{
		List<List<Object>> dataList = new ArrayList<List<Object>>();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			Connection con = getConn();
			if (con != null) {
				pstmt = con.prepareStatement(sql);
				rs = pstmt.executeQuery();
				meta = rs.getMetaData();
				dataList = rsToList(rs, meta);
			}
		} catch (SQLException e) {
			if (LoginConnection.isServerFailed(e)) {
				ConnectionManager.close();
			}
			e.printStackTrace();
			throw e;
		} finally {
			closeStatementAndResultSet(pstmt, rs);
		}
		return dataList;
	}


	/**
	 * Keeps column 1 of the last row, read with getLong and returned as a double. A one-row
	 * aggregate such as a count of 42 gives 42.0; no rows, SQL NULL or no connection give 0.
	 */
	public double sum(String sql) throws SQLException{
		Statement stmt = null;
		ResultSet rs = null;
		double rst = 0;
		try {
			stmt = getStatement();
			if (stmt != null) {
				rs = stmt.executeQuery(sql);
				rst = 0;
				while (rs.next()) {
					rst = rs.getLong(1);
				}
			}
		} catch (SQLException e) {
			if (LoginConnection.isServerFailed(e)) {
				ConnectionManager.close();
			}
			e.printStackTrace();
			throw e;
		} finally {
			closeStatementAndResultSet(stmt, rs);
		}
		return rst;
	}
	
	/**
	 * Same reading as sum, but returns the long unconverted.
	 */
	public long getLong(String sql) throws SQLException{
		Statement stmt = null;
		ResultSet rs = null;
		long rst = 0;
		try {
			stmt = getStatement();
			if (stmt != null) {
				rs = stmt.executeQuery(sql);
				rst = 0;
				while (rs.next()) {
					rst = rs.getLong(1);
				}
			}
		} catch (SQLException e) {
			if (LoginConnection.isServerFailed(e)) {
				ConnectionManager.close();
			}
			e.printStackTrace();
			throw e;
		} finally {
			closeStatementAndResultSet(stmt, rs);
		}
		return rst;
	}

	/**
	 * Nulling conn makes the next getConn fetch a new connection instead of reusing the closed
	 * one.
	 */
	public void closeConn() throws SQLException {
		if (conn != null) {
			conn.close();
			conn = null;
		}
	}

	/**
	 * Caches the first connection obtained; if ConnectionManager returns null, nothing is cached
	 * and the next call asks again.
	 */
	public Connection getConn() {
		if (conn == null) {
			
			conn = ConnectionManager.getInstance().getConnection();
		}
		return conn;
	}

	
	/**
	 * Reads every column with getString and keeps SQL NULL as null; a row (5, NULL, 'ab') becomes
	 * ["5", null, "ab"].
	 */
	private List<List<Object>> rsToList(ResultSet rs, ResultSetMetaData meta) throws SQLException {
		List<List<Object>> dataList = new ArrayList<List<Object>>();
		
		// 获取ResultSet 的列数
		int columnCount = meta.getColumnCount();
		while (rs.next()) {
			List<Object> info = new ArrayList<Object>();
			for (int c = 1; c <= columnCount; c++) {
				String rsStr = rs.getString(c);
				if (rsStr == null) {
					info.add(null);
				} else {
					// The text 0E0, scientific notation for zero, is normalised to "0".
					info.add(rsStr.equals("0E0") ? "0" : rsStr);
				}
			}
			dataList.add(info);
		}
		return dataList;
	}
	
	/**
	 * Column 1 comes via getString and the rest via getLong, which turns SQL NULL into 0; a row
	 * ('a', 3, NULL) becomes ["a", 3L, 0L].
	 */
	private List<List<Object>> rsToListSort(ResultSet rs, ResultSetMetaData meta) throws SQLException {
		List<List<Object>> dataList = new ArrayList<List<Object>>();
		
		// 获取ResultSet 的列数
		int columnCount = meta.getColumnCount();
		while (rs.next()) {
			List<Object> info = new ArrayList<Object>();
			for (int c = 1; c <= columnCount; c++) {
				if (c == 1) {
					info.add(rs.getString(1));
				} else {
					info.add(rs.getLong(c));
				}
			}
			dataList.add(info);
		}
		
		return dataList;
	}

	private void closeStatement(Statement stmt) throws SQLException {
		if (stmt != null) {
			stmt.close();
		}
	}

	private void closeResultSet(ResultSet rs) throws SQLException {
		if (rs != null) {
			rs.close();
		}
	}
	
	/**
	 * Yields null instead of throwing when no connection is available; callers then skip the
	 * query.
	 */
	private Statement getStatement() throws SQLException {
		Statement stmt = null;
		Connection con = getConn();
		if (con != null) {
			stmt = con.createStatement();
		}
		return stmt;
	}

	/**
	 * Binds obj[i] to placeholder i+1 according to type[i]. "String" binds as text; "int" uses
	 * Integer.parseInt and throws NumberFormatException on non-numbers; "boolean" is true only for
	 * "true" in any case. Other type names bind nothing, and type needs at least obj's length.
	 * Example: obj {"ab","7"} with type {"String","int"} sets parameter 1 to "ab" and parameter 2
	 * to 7.
	 */
	private void setParam(String[] type, String[] obj, PreparedStatement pstmt) throws SQLException {
		for (int i = 0; i < obj.length; i++) {
			if (type[i].equals("String")) {
				pstmt.setString(i + 1, obj[i]);
			} else if (type[i].equals("int")) {
				pstmt.setInt(i + 1, Integer.parseInt(obj[i]));
			} else if (type[i].equals("boolean")) {
				pstmt.setBoolean(i + 1, Boolean.parseBoolean(obj[i]));
			}
		}
	}

	/**
	 * Names come from meta; before any query has set it, meta is null and this throws
	 * NullPointerException.
	 */
	public List<String> getColName() throws SQLException {
		int columnCount = this.meta.getColumnCount();
		List<String> dataInfo = new ArrayList<String>();
		for (int i = 1; i <= columnCount; i++) {
			dataInfo.add(this.meta.getColumnName(i));
		}
		return dataInfo;
	}
	
	public Connection getLastingConn() {
		return ConnectionManager.getInstance().getLastingConn();
	}
	
	//执行诊断查询SELECT语句
	public List<List<Object>> executeDiagnosis(String sql) throws SQLException{
		
		List<List<Object>> list = new ArrayList<List<Object>>();
		Statement stmt = null;
		ResultSet rs = null;
		
		try {
			// Does not touch meta, so getColName afterwards still names the previous query's
			// columns.
			if (getLastingConn() != null) {
				stmt = getLastingConn().createStatement();
				rs = stmt.executeQuery(sql);
				list = rsToList(rs, rs.getMetaData());
			}
			
		} catch (SQLException e) {
			if (LoginConnection.isServerFailed(e)) {
				ConnectionManager.close();
			}
			e.printStackTrace();
			throw e;
		} finally {
			closeStatementAndResultSet(stmt, rs);
		}
		return list;
	}
	
	//执行诊断SET语句
	public boolean executeDiagnosisSet(String sql) throws SQLException{
		
		Statement stmt = null;
		
		try {
			// Returns true once execute completes and false when no lasting connection exists; no
			// result set is read, so only the statement is closed.
			Connection lastingConn = getLastingConn();
			if (lastingConn != null) {
				stmt = lastingConn.createStatement();
				stmt.execute(sql);
				return true;
			}
			
		} catch (SQLException e) {
			if (LoginConnection.isServerFailed(e)) {
				ConnectionManager.close();
			}
			e.printStackTrace();
			throw e;
		} finally {
			closeStatement(stmt);
		}
		return false;
	}

	/**
	 * 查询锁等待信息
	 */
	public List<List<Object>> queryLockStat(String tableName) throws SQLException{
		Statement stmt = null;
		ResultSet rs = null;
		List<List<Object>> dataList =new ArrayList<List<Object>>();
		
		try {
			stmt = this.getStatement();
			if (stmt != null) {
				rs = stmt.executeQuery("select *from " + tableName);
				meta = rs.getMetaData();
				int columnCount = this.meta.getColumnCount();
				while (rs.next()) {
					List<Object> info = new ArrayList<Object>();
					// Column typing depends on the table. For v$latch_stat, v$system_event and
					// v$system_wait_class, column 1 is long, column 2 string, and column 3 onward
					// long. For v$lock_stat, column 1 is string and column 2 onward long. Any
					// other table gives column 4 as a string and the rest as longs.
					for (int c = 1; c <= columnCount; c++) {
						//前三列不同原因数据类型不一样
						if (tableName.equals("v$latch_stat") || tableName.equals("v$lock_stat") 
								|| tableName.equals("v$system_event") || tableName.equals("v$system_wait_class")) {
							if (c >= 3) {
								info.add(rs.getLong(c));
							} else if (tableName.equals("v$lock_stat") && c == 2) {
								info.add(rs.getLong(c));
							} else if (tableName.equals("v$latch_stat") ||
									tableName.equals("v$system_event") ||
									tableName.equals("v$system_wait_class")) {
								if (c == 1) {
									info.add(rs.getLong(c));
								} else {
									info.add(rs.getString(c));
								}
							} else {
								info.add(rs.getString(c));
							}
						} else {
							if (c == 4) {
								info.add(rs.getString(c));
							} else {
								info.add(rs.getLong(c));
							}
						}
					}
					dataList.add(info);
				}
			}
		} catch (SQLException e) {
			if (LoginConnection.isServerFailed(e)) {
				ConnectionManager.close();
			}
			e.printStackTrace();
			throw e;
		} finally {
			closeStatementAndResultSet(stmt, rs);
		}
		return dataList;
	}
	
	/**
	 * Closes the result set before its statement. If that throws SQLException, both closes are
	 * retried in reverse order and a second failure is only printed, so no SQLException escapes
	 * from here.
	 */
	private void closeStatementAndResultSet(Statement stmt, ResultSet rs) {
		try {
			closeResultSet(rs);
			closeStatement(stmt);
		} catch (SQLException e) {
			try {
				closeStatement(stmt);
				closeResultSet(rs);
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}
	}

}
