/*
 * Gathers storage details for display: data files, the control file, archive logs, redo log files
 * and tablespaces. Most of it comes from SQL through one shared DAO; the control file and archive
 * log sizes come from the local file system. Each list getter runs one query, closes the DAO
 * connection in finally, and returns an empty list on SQLException. Each chart getter calls a list
 * getter and copies chosen columns into parallel arrays on a chart entity. Most chart arrays are
 * filled in reverse row order, but the tablespace data keeps row order.
 */
package com.fenvevo.runtimediagnostic.service.imp;

import com.fenvevo.runtimediagnostic.dao.imp.DataDAOImpl;
import com.fenvevo.runtimediagnostic.entity.DataToChar;
import com.fenvevo.runtimediagnostic.entity.DiskDataToChar;
import com.fenvevo.runtimediagnostic.entity.TableSpaceData;
import com.fenvevo.runtimediagnostic.util.ConnectionManager;
import com.fenvevo.runtimediagnostic.util.ExceptionSQL;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DiskStoreServiceImp {
	
	private Logger log = Logger.getLogger( DiskStoreServiceImp.class );
	/**
	 * Shared by every query method here, and each one closes the DAO connection when it finishes,
	 * so these calls should not overlap.
	 */
	private DataDAOImpl dataDaoImpl = new DataDAOImpl();
	public DiskStoreServiceImp() {
	}
	
	/**
	 * 获取数据文件信息
	 */
	public List<List<Object>> getFileData(){
		//检索数据文件的数据
		String sql = "select vf.FILE# ,vf.name, vf.BYTES/(1024*1024), "
				+ "vf.next_size/(1024*1024), vf.free_size/(1024*1024) ,sy.tsname , vf.creation_time "
				+ "from v$datafile vf, sys_tablespace sy  where vf.ts# = sy.tsid";
		// The result columns are file number, path, size, next size, free size, tablespace name
		// and creation time; getCharFileData reads indexes 1, 2 and 4.
		List<List<Object>> objectList = null;		
		try {
			objectList = dataDaoImpl.selectForPrepareStatement(sql);
		} catch (SQLException e) {
			log.error("error",e);
			e.printStackTrace();
			ExceptionSQL.alertException(e);
			// The alert is shown and an empty list returned, and the finally block still closes
			// the connection.
			return new ArrayList<>();
		}	finally {
			try {
				dataDaoImpl.closeConn();
			} catch (SQLException e) {
				log.error("error",e);
				e.printStackTrace();
			}
		}
		return objectList;

	}
	/**
	 * 获取控制文件
	 */
	public List<List<Object>> getCtrlFile(){
		//检索控制文件的数据
		String ctrlPath = ConnectionManager.getLoginRegister().getDatabase();
		// The database name is upper-cased and each single quote is doubled so it fits inside the
		// SQL string literal, for example O'X becomes 'O''X'.
		String sql = " SELECT get_dbctrlpath ('"+ ctrlPath.toUpperCase().replace("'", "''") +"')";
		List<List<Object>> list = new ArrayList<>();
		try {
		List<List<Object>> objectList = dataDaoImpl.selectForPrepareStatement(sql);
		// Only the first column of the first row is used as the control file path.
		if(!objectList.isEmpty()&&!objectList.get(0).isEmpty()){//判断是否为空
				String path = (String)objectList.get(0).get(0);//数据库返回的控制文件路径
				File file = new File(path);
				List<Object> ctrl = new ArrayList<Object>();
				ctrl.add(path);
				// The second column is the database name plus ".ctrl", not the name taken from the
				// path, and the third column is the size in bytes. File.length gives 0 when the
				// file is not on this machine.
				ctrl.add(ctrlPath + ".ctrl");
				ctrl.add(file.length());
				list.add(ctrl);
			}
		}catch (SQLException e) {
				// Here the failure is only logged and no alert is shown, so the caller just gets
				// an empty list.
				log.error("error",e);
				e.printStackTrace();
		}finally {
			try {
				dataDaoImpl.closeConn();
			} catch (SQLException e) {
				log.error("error",e);
				e.printStackTrace();
			}
		}
		return list;

	}
	
	/**
	 * 根据sql语句获取归档日志路径
	 */
	public List<List<Object>> getArchFile(){
		// A row is returned only in ARCHIVELOG mode; otherwise the list stays empty.
		String sql = "select ARCHIVE_PATH from v$database where LOG_MODE = 'ARCHIVELOG'";
		List<List<Object>> list = new ArrayList<>();
		try {
			 List<List<Object>> objectList = dataDaoImpl.selectForPrepareStatement(sql);
			 if(!objectList.isEmpty()&&!objectList.get(0).isEmpty()){//判断是否为空
				String path = (String)objectList.get(0).get(0);//数据库返回的归档路径
				File file = new File(path);
				File[] fileArr = file.listFiles();
				String[] fileNameArr = file.list();
				// 路径在本机不存在或不可读时不列出文件
				if (fileArr != null && fileNameArr != null) {
					// Each row is full path, name and size in whole MB, all taken from the one file.
					for(int i = 0; i < fileArr.length; i ++){
						List<Object> log = new ArrayList<>();
						log.add(path + File.separator +fileArr[i].getName());
						log.add(fileArr[i].getName());
						// Integer division drops the remainder, for example 5,500,000 bytes gives
						// 5371 KB and then 5 MB.
						log.add(fileArr[i].length() / 1024 / 1024);
						list.add(log);
					}
				}
			}	
					
		} catch (SQLException e) {
			log.error("error",e);
			e.printStackTrace();
			ExceptionSQL.alertException(e);
		} finally {
			try {
				dataDaoImpl.closeConn();
			} catch (SQLException e) {
				log.error("error",e);
				e.printStackTrace();
			}
		}	
		return list;
	}
	
	/**
	 * 根据sql语句获取日志文件信息
	 */
	public List<List<Object>> getLogData(){
		//检索日志文件的数据
		String sql = "select GROUP#,MEMBER, REALSIZE/(1024*1024),MAXSIZE/(1024*1024),USAGERATIO, CREATIONTIME from V$LOGFILE;";
		// The result columns are group, member path, real size, max size, usage ratio and creation
		// time; getCharLogData reads indexes 1 and 2.
		List<List<Object>> objectList = null;		
		try {
			objectList = dataDaoImpl.selectForPrepareStatement(sql);
		} catch (SQLException e) {
			log.error("error",e);
			e.printStackTrace();
			ExceptionSQL.alertException(e);
			return new ArrayList<List<Object>>();
		}	finally {
			try {
				dataDaoImpl.closeConn();
			} catch (SQLException e) {
				log.error("error",e);
				e.printStackTrace();
			}
		}
		return objectList;

	}
	
	/**
	 * 获取图表数据文件数据：dataUse=文件大小-空闲大小；dataFree=空闲大小
	 */
	public DiskDataToChar getCharFileData() {
		List<List<Object>> list = this.getFileData();
		DiskDataToChar datachar = new DiskDataToChar();
		double[] dataSize = null;
		double[] dataFree = null;
		String[] fileName = null;
		// With an empty list, rows stays 0 and the arrays stay null, so the chart entity receives
		// nulls rather than empty arrays.
		int rows = 0;
		if(!list.isEmpty()){
			rows = list.size();
			dataSize = new double[rows];
			dataFree = new double[rows];
			fileName = new String[rows];
		}

		for (int i = 0; i < rows; i++) {
			List<Object> objectList = list.get(i);
			// The index is reversed: with 3 rows, row 0 lands in slot 2 and row 2 in slot 0. Used
			// space is size minus free, for example 100 - 30 = 70.
			dataSize[rows - i - 1] = Double.parseDouble(objectList.get(2) + "") - Double.parseDouble(objectList.get(4) + "");//dataSize=盘文件大小-空闲大小
			dataFree[rows - i - 1] = Double.parseDouble(objectList.get(4) + "");
			String name = (String )objectList.get(1);
			// Strips the directory by trying a backslash first, then a forward slash, so
			// "/data/a.dbf" gives "a.dbf". With neither separator, -1 + 1 keeps the whole name.
			int lastIndexOf = name.lastIndexOf("\\");
			if (lastIndexOf  == -1) {
				lastIndexOf = name.lastIndexOf("/");
			}
			fileName[rows - i - 1] = name.substring(lastIndexOf + 1);
		}
		datachar.setDataUse(dataSize);
		datachar.setDataFree(dataFree);
		datachar.setLable(fileName);
		return datachar;
	}
	
	/**
	 * 获取归档文件图表数据
	 */
	public DataToChar getArchData() {
		List<List<Object>> list = this.getArchFile();
		DataToChar datachar = new DataToChar();
		double[] logSize = null;
		String[] fileName = null;
		int rows = 0;
		if(!list.isEmpty()){
			rows = list.size();
			logSize = new double[rows];
			fileName = new String[rows];
		}

		for (int i = 0; i < rows ; i++) {
			List<Object> objectList = list.get(i);
			// The size is the whole-MB Long from getArchFile, turned into text and then parsed as
			// a double.
			logSize[rows - i - 1] = Double.parseDouble(objectList.get(2) + "");
			fileName[rows - i - 1] = (String) objectList.get(1);
		}
		datachar.setLogSize(logSize);
		datachar.setLable(fileName);
		return datachar;
	}
	
	/**
	 * 获取控制文件图表数据
	 */
	public DataToChar getCtrlData() {
		List<List<Object>> list = this.getCtrlFile();
		DataToChar datachar = new DataToChar();
		double[] logSize = null;
		String[] fileName = null;
		int rows = 0;
		if(!list.isEmpty()){
			rows = list.size();
			logSize = new double[rows];
			fileName = new String[rows];
		}

		for (int i = 0; i < rows ; i++) {
			List<Object> objectList = list.get(i);
			// The value is the control file length in bytes, unlike the other charts here, which
			// are in MB.
			logSize[rows - i - 1] = Double.valueOf(objectList.get(2) + "");
			fileName[rows - i - 1] = (String) objectList.get(1);
		}
		datachar.setLogSize(logSize);
		datachar.setLable(fileName);
		return datachar;
	}

	/**
	 * 获取图表日志文件数据
	 */
	public DataToChar getCharLogData() {
		double[] logSize = null;
		String[] fileName = null;
		DataToChar datachar = new DataToChar();
		List<List<Object>> list = this.getLogData();
		int rows = 0;
		if(!list.isEmpty()){
			rows = list.size();
			logSize = new double[rows];
			fileName = new String[rows];
		}
		for (int i = 0; i < rows; i++) {
			List<Object> objectList = list.get(i);
			logSize[rows - i - 1] = Double.parseDouble(objectList.get(2) + "");
			String name = (String )objectList.get(1);
			int lastIndexOf = name.lastIndexOf("\\");
			if (lastIndexOf  == -1) {
				lastIndexOf = name.lastIndexOf("/");
			}
			fileName[rows - i - 1] = name.substring(lastIndexOf + 1);
		}
		datachar.setLogSize(logSize);
		datachar.setLable(fileName);
		return datachar;
	}


	/**
	 * 获取表空间的详细列表
	 */
	public List<List<Object>> getTableList() {
		String sql="SELECT T.TSNAME, COUNT(*), SUM(SIZE) *0.00000095367431640625, Round(SUM(FREESIZE) *0.00000095367431640625,2), "
				 + "Round( case SUM(SIZE) when 0 then 100 else (SUM(SIZE) - SUM(FREESIZE)) * 100.0/SUM(SIZE) end,2) "
				 + "FROM SYS_TABLESPACE T LEFT JOIN V_SYS_DATAFILE_INFO ON T.TSID = TABLESPACEID GROUP BY T.TSNAME;";
		// The result columns are tablespace name, row count, total size, free size rounded to 2
		// places, and used percent rounded to 2 places. The percent is 100 when the total is 0.
		// Because of the LEFT JOIN, a tablespace with no files still appears, with a count of 1.
		List<List<Object>> objectList = null;		
		try {
			objectList = dataDaoImpl.selectForStatement(sql);
			
		} catch (SQLException e) {
			log.error("error",e);
			e.printStackTrace();
			ExceptionSQL.alertException(e);
			return new ArrayList<List<Object>>();
		}	finally {
			try {
				dataDaoImpl.closeConn();
			} catch (SQLException e) {
				log.error("error",e);
				e.printStackTrace();
			}
		}
		return objectList;
	}


	/**
	 * 获取图表纵向坐标名称
	 */
	public String[] getChartVerticalTitle() {
		List<List<Object>> list = this.getTableList();
		// Names are stored in reverse: the last row goes into slot 0.
		String string[] = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			string[list.size() - (i + 1)] = (String) list.get(i).get(0);
		}
		return string;
	}

	/**
	 * 获取图表用表空间数据List dataSize=该表空间的总大小-空闲大小 dataFree=该表空间的总空闲
	 */
	public TableSpaceData getTableSpaceData() {
		List<List<Object>> list = this.getTableList();
		TableSpaceData datachar = new TableSpaceData();
		// There is no empty check, so an empty list yields zero-length arrays rather than nulls.
		int rows = list.size();
		double[] dataSize = new double[rows];
		double[] dataFree = new double[rows];
		String[] fileName  = new String[list.size()];

		for (int i = 0; i < rows; i++) {
			// Used space is column 2 minus column 3, for example 50.0 - 12.25 = 37.75.
			dataSize[i] = Double.parseDouble(list.get(i).get(2).toString())
					- Double.parseDouble(list.get(i).get(3).toString());
			dataFree[i] = Double.parseDouble(list.get(i).get(3).toString());
			fileName[i] = (String) list.get(i).get(0);
		}
		datachar.setDataUse(dataSize);
		datachar.setDataFree(dataFree);
		datachar.setLable(fileName);
		return datachar;
	}
}
