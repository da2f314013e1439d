/*
 * Runs a caller-supplied query and turns its result into headers and rows for a system-cache
 * table. executeSQL clears the previous result, builds headers from column metadata (keeping only
 * columns that have a localized name), then reads each row by those header names. The results stay
 * in instance fields, so the getters and getTableModel reflect the last executeSQL call.
 * getTableName localizes one of four fixed view names by index.
 */
package com.fenvevo.runtimediagnostic.service.imp;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.TableHeaderData;
import com.fenvevo.runtimediagnostic.util.ConnectionManager;
import com.fenvevo.runtimediagnostic.util.ExceptionSQL;
import com.fenvevo.runtimediagnostic.util.SystemCacheTableModel;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:系统缓存处理服务
 */
public class SystemCacheService {
	/**
	 * Cleared and refilled in place by executeSQL; the getter hands out this same list object.
	 */
	private List<TableHeaderData> tableHeaderDatas = new ArrayList<TableHeaderData>(); // table头信息
	private List<List<Object>> tableDatas = new ArrayList<>(); // 表格数据
	
	/**
	 * Order matters: getTableName looks names up by index 0 to 3.
	 */
	private final List<String> tableNames = new ArrayList<String>();//系统缓存表名称集合
	
	public SystemCacheService() {
		initTableNames();
	}
	
	/**
	 * @Description:初始化缓存栏定义的表名称
	 */
	private void initTableNames() {
		tableNames.add("v$spc_stat");
		tableNames.add("v$result_cache_objects");
		tableNames.add("V$RESULT_CACHE_MEMORY");
		tableNames.add("v$sysstat");
	}

	/**
	 * @Description:查询系统缓存
	 */
	public void executeSQL(String sql) {

		// Cleared first, so a failed query or missing connection leaves both lists empty.
		tableHeaderDatas.clear();
		tableDatas.clear();

		Connection connection = ConnectionManager.getInstance().getConnection();
		Statement statement = null;
		ResultSet resultSet = null;

		try {
			if (connection != null) {
				statement = connection.createStatement();
				resultSet = statement.executeQuery(sql);

				// Headers must be built first, because initTableData reads each cell by header
				// name.
				initTableHeaderInfo(resultSet);
				initTableData(resultSet);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			ExceptionSQL.alertException(e);
		} finally {
			try {
				if (resultSet != null) {
					resultSet.close();
				}
				if (statement != null) {
					statement.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @Description:getTableHeaderDatas
	 * @return the tableHeaderDatas
	 */
	public List<TableHeaderData> getTableHeaderDatas() {
		return tableHeaderDatas;
	}

	/**
	 * @Description:getTableDatas
	 * @return the tableDatas
	 */
	public List<List<Object>> getTableDatas() {
		return tableDatas;
	}
	
	/**
	 * @Description:获取表格模型
	 * @return
	 */
	public SystemCacheTableModel getTableModel(){
		SystemCacheTableModel model = new SystemCacheTableModel(tableDatas, tableHeaderDatas);
		return model;
	}

	/**
	 * 初始化表头信息，没有国际化名称的列不加入表头
	 * @param resultSet
	 * @throws SQLException
	 */
	private void initTableHeaderInfo(ResultSet resultSet) throws SQLException {
		ResultSetMetaData resultMetaData = resultSet.getMetaData();
		int fieldCount = resultMetaData.getColumnCount();
		for (int i = 1; i <= fieldCount; i++) {
			TableHeaderData headerData = new TableHeaderData();
			headerData.realName = resultMetaData.getColumnName(i);
			// The lookup key is "systemCache." plus the column name, e.g. systemCache.NAME.
			String univerName = UniverLanguage.getString("systemCache." + headerData.realName);
			//如果没有国际化（国际化未找到是以!开头和结尾），那么将不显示在表格上
			if (univerName.startsWith("!") && univerName.endsWith("!")) {
				headerData.univerName = "";
			} else {
				headerData.univerName = univerName;
				tableHeaderDatas.add(headerData);
			}
		}
	}

	/**
	 * 按表头列读取表格数据
	 * @param resultSet
	 * @throws SQLException
	 */
	private void initTableData(ResultSet resultSet) throws SQLException {
		// Rows hold only the header columns, in header order, fetched by name rather than by
		// position in the result set.
		int headerLen = tableHeaderDatas.size();
		while (resultSet.next()) {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < headerLen; i++) {
				String realName = tableHeaderDatas.get(i).realName;
				// A header whose name is a single space adds no cell to the row.
				if(realName.equals(" ")){
					continue;
				}
				Object object = resultSet.getObject(realName);
				list.add(object);
			}
			tableDatas.add(list);
		}
	}
	
	/**
	 * The index must be 0 to 3; anything else throws IndexOutOfBoundsException.
	 */
	public String getTableName(int index){
		return UniverLanguage.getString("systemCache."+tableNames.get(index)); 
	}
}
