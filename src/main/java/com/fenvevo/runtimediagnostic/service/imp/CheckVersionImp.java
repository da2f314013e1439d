/*
 * Classifies the connected database by running SQL: two checks look for a marker word in the
 * lower-cased version() text, and one reads the ENABLE_RUNTIME_DIAG setting through a connection
 * the caller supplies. Each check prints the stack trace of an SQLException and then falls back to
 * a fixed answer.
 */
package com.fenvevo.runtimediagnostic.service.imp;

import com.fenvevo.runtimediagnostic.dao.imp.DataDAOImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * 登录数据库时是KSTORE 版本还是Standard版本
 */
public class CheckVersionImp {

	private DataDAOImpl daoImpl = new DataDAOImpl();

	public boolean isKstore() {
		try {
			// Uses the DAO's own connection, whereas the other two checks query through the
			// caller's connection.
			List<List<Object>> objectList = daoImpl.selectForStatement("select version()");
			if (objectList.get(0).get(0).toString().toLowerCase().contains("kstore")) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean isSave(Connection connection) {
		try {
			List<List<Object>> objectList = daoImpl.getDBVersion(connection, "select version()");
			if (objectList.get(0).get(0).toString().toLowerCase().contains("enterprise")) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean isRunTime(Connection connection) {
		try {
			List<List<Object>> objectList = daoImpl.getDBVersion(connection, " show ENABLE_RUNTIME_DIAG;");
			if(objectList.isEmpty()) {
				return false;
			}
			// SHOW returns the setting value in the second column of the first row; either "on" or
			// "true", in any letter case, counts as enabled.
			String onOrOff=((String) objectList.get(0).get(1)).toLowerCase();
			return onOrOff.equals("on")||onOrOff.equals("true");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// When the query fails, this check answers true, while both version checks answer false.
		return true;
	}
	
	
}
