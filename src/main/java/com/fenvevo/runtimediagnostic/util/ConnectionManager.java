/*
 * Holds one shared manager that opens a lasting JDBC connection and a c3p0 pool of 3 to at most 10
 * connections for the current login. Callers must set the login connection and register first.
 * setLoginRegister flags a rebuild, and the next getInstance closes the old connection and pool
 * and builds new ones. close drops everything, including the register.
 */
package com.fenvevo.runtimediagnostic.util;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.LoginRegister;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * 数据库连接管理器
 */
public final class ConnectionManager {

	private static Logger log = Logger.getLogger(ConnectionManager.class);
	private static ConnectionManager instance;
	private static ComboPooledDataSource ds;
	private static LoginRegister loginRegister;
	private static Connection lastingConn;
	private static LoginConnection loginConnection;
	private static volatile boolean isHasCreateConn = false;

	private ConnectionManager() throws Exception {
		super();
		// With no register set, nothing is opened: ds stays null and getConnection returns null.
		if (loginRegister != null) {
			// 数据库驱动
			Class.forName("com.fenvevo.Driver");
			String url = "jdbc:oscar://" + loginRegister.getUrl() + "?application=runtime diagnostic tool";
			// This connection is opened with the login's properties alone, apart from the pool,
			// and stays open until closePool.
			lastingConn = DriverManager.getConnection(url, loginConnection.getP());
			// 连接池
			ds = new ComboPooledDataSource();
			ds.setDriverClass("com.fenvevo.Driver");
			ds.setJdbcUrl("jdbc:oscar://" + loginRegister.getUrl() + "?application=runtime diagnostic tool");
			ds.setUser(loginRegister.getUsername());
			ds.setPassword(loginRegister.getPassword());
			ds.setInitialPoolSize(3);
			ds.setMaxPoolSize(10);
			ds.setProperties(loginConnection.getP());

		}
	}

	public synchronized static ConnectionManager getInstance() {
		// If building fails, instance stays null and the flag stays set, so the next call tries
		// again.
		if (instance == null || isHasCreateConn) {
			try {
				if (instance != null) {
					closePool();
				}
				instance = new ConnectionManager();
				isHasCreateConn = false;
			} catch (Exception e) {
				log.error("error", e);
				e.printStackTrace();
			}
		}
		return instance;
	}

	public synchronized Connection getConnection() {
		try {
			if (ds == null) {
				return null;
			}
			return ds.getConnection();
		} catch (SQLException e) {
			log.error("error", e);
			e.printStackTrace();
		}
		return null;
	}

	public synchronized static void setLoginRegister(LoginRegister lr) {
		loginRegister = lr;
		isHasCreateConn = true;
	}

	public synchronized static LoginRegister getLoginRegister() {
		return loginRegister;
	}

	/**
	 * Also clears instance, so getConnectManager returns null until getInstance builds again.
	 */
	private synchronized static void closePool() {
		instance = null;
		try {
			if (lastingConn != null)
				lastingConn.close();
			lastingConn = null;
		} catch (SQLException e) {
			log.error("error", e);
			e.printStackTrace();
		}
		if (ds != null)
			ds.close();
		ds = null;
	}

	public synchronized static void close() {
		closePool();
		// Clearing the flag after dropping the register means the next getInstance builds a
		// manager that opens nothing.
		loginRegister = null;
		isHasCreateConn = false;
	}

	public synchronized static void setLoginConnection(LoginConnection login) {
		loginConnection = login;
	}

	public synchronized static LoginConnection getLoginConnection() {
		return loginConnection;
	}

	public synchronized Connection getLastingConn() {
		return lastingConn;
	}

	public static synchronized ComboPooledDataSource getComboPooledDataSource() {
		return ds;
	}
	
	public static synchronized ConnectionManager getConnectManager() {
		return instance;
	}

}
