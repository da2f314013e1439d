/*
 * Collects database diagnostics for the runtime report by querying the server's dynamic views
 * through one data access object. Each public method builds its SQL, runs it, and calls closeConn
 * in a finally block. SQL errors are logged and passed to ExceptionSQL.alertException instead of
 * being thrown. The list methods return rows as lists of column values. getRuntimeInfo reads
 * counters twice around a configured pause and turns the differences into rates and formatted
 * strings.
 */
package com.fenvevo.runtimediagnostic.service.imp;

import com.fenvevo.runtimediagnostic.dao.imp.DataDAOImpl;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.util.ExceptionSQL;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 功能描述：运行报告相关接口功能实现类
 */
public class RuntimeReportServiceImp {
	/** 数据访问类 **/
	private DataDAOImpl dataDao = null;
	private static Logger log = Logger.getLogger(RuntimeReportServiceImp.class);
	/**
	 * 构造函数
	 */
	public RuntimeReportServiceImp(){
		// Every method reuses this one DAO instance and calls closeConn when done.
		dataDao = new DataDAOImpl();
	}
	
	/**
	 * 功能描述：获得诊断报告数据信息
	 */
	public List<Object> getDataInfos() {
		//V$DATABASE
		String sql_DBInfo="SELECT NAME,CREATED,PLATFORM_NAME,VERSION FROM V$DATABASE";
		//V$INSTANCE
		String sql_InstanceInfo="SELECT INSTANCE_NAME,STARTUP_TIME,HOST_NAME FROM V$INSTANCE";
		
		List<List<Object>> DBInfo=null;
		List<List<Object>> instanceInfo=null;
		
		// Database values come first, then instance values, all flattened into one list. With one
		// row each, the result is NAME, CREATED, PLATFORM_NAME, VERSION, INSTANCE_NAME,
		// STARTUP_TIME, HOST_NAME.
		List< Object > returnList = new ArrayList< Object >();
		try {
			DBInfo=dataDao.selectForStatement(sql_DBInfo);
			instanceInfo=dataDao.selectForStatement(sql_InstanceInfo);
		} catch (SQLException e) {
			log.error("error", e);
			e.printStackTrace();
			ExceptionSQL.alertException(e);
		} finally
		{
			try {
				dataDao.closeConn();
			} catch (SQLException e) {
				log.error("error", e);
				e.printStackTrace();
			}
		}
		// If the first query failed, nothing is added and an empty list is returned. If only the
		// second failed, only the database values appear.
		if(DBInfo!=null)
		{
			//将数据的值加入容器
			for(int i=0;i<DBInfo.size();i++)
			{
				for(int j=0;j<DBInfo.get(i).size();j++)
					returnList.add(DBInfo.get(i).get(j));
			}
			if(instanceInfo!=null)
			{
				for(int i=0;i<instanceInfo.size();i++)
				{
					for(int j=0;j<instanceInfo.get(i).size();j++)
						returnList.add(instanceInfo.get(i).get(j));
				}
			}
		}
		return returnList;
	}
	
	/**
	 * 功能描述：获得topSQL列表值信息
	 */
	public List<List<Object>> getTopSql(int count) {
		List<List<Object>> topSql = null;

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT PLAN_ID,OPTIMIZER_COST,ELAPSED_TIME,SQL_TEXT");
		sql.append(" FROM V$SQLSTAT ORDER BY ELAPSED_TIME DESC LIMIT ");
		// count goes straight into the LIMIT clause; for example, 10 returns at most the ten rows
		// with the largest ELAPSED_TIME.
		sql.append(count);
		sql.append(";");
		
		try {
			topSql = dataDao.selectForStatement(sql.toString());
		} catch (SQLException e) {
			log.error("error", e);
			e.printStackTrace();
			ExceptionSQL.alertException(e);
		} finally
		{
			try {
				dataDao.closeConn();
			} catch (SQLException e) {
				log.error("error", e);
				e.printStackTrace();
			}
		}
		// Null when the query throws, so callers must handle a null list.
		return topSql;
	}
	
	/**
	 * 功能描述：获得topEvent列表值信息
	 */
	public List<List<Object>> getTopEvents(int count)
	{
		List<List<Object>> topEvents = null;

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append("EVENTS.EVENT,");
		sql.append("ENAMES.WAIT_CLASS,");
		sql.append("EVENTS.TIME_WAITED,");
		sql.append("EVENTS.AVERAGE_WAIT,");
		sql.append("EVENTS.TOTAL_WAITS,");
		sql.append("EVENTS.AVERAGE_WAIT_US ");
		sql.append("FROM V$SYSTEM_EVENT EVENTS,V$EVENT_NAME ENAMES ");
		// Events named 'Idle' are excluded, and each event's wait class comes from the join on the
		// event name.
		sql.append("WHERE EVENTS.EVENT=ENAMES.EVENT_NAME AND EVENTS.EVENT NOT IN ('Idle') ");
		sql.append("ORDER BY EVENTS.TIME_WAITED DESC LIMIT ");
		sql.append(count);
		sql.append(";");
		
		try {
			topEvents = dataDao.selectForStatement(sql.toString());
		} catch (SQLException e) {
			log.error("error", e);
			e.printStackTrace();
			ExceptionSQL.alertException(e);
		} finally
		{
			try {
				dataDao.closeConn();
			} catch (SQLException e) {
				log.error("error", e);
				e.printStackTrace();
			}
		}
		
		return topEvents;
	}
	
	/**
	 * 功能描述： 获得topSession列表值信息
	 */
	public List<List<Object>> getTopSessions(int count)
	{
		List<List<Object>> returnList = null;
		List<Object> preparElement = null;
		// Unlike the other list methods, this one starts non-null. On failure it returns whatever
		// rows were gathered so far, possibly none.
		List<List<Object>> topSession = new ArrayList<List<Object>>();

	  StringBuffer sql = new StringBuffer();
		sql.append("SELECT S.TYPE,S.SID,S.SERIAL#,SH.C,");
		sql.append("S.CURR_USER,S.PROGRAM  FROM ");
		sql.append("(SELECT COUNT(*) C,SESSION_ID,SERIAL FROM V$SESSION_WAIT_HISTORY");
		// The inner query counts wait-history entries per session id and serial. The join then
		// matches each count to the session with that SID and SERIAL#.
		sql.append(" GROUP BY SESSION_ID,SERIAL) SH,V$SESSION S ");
		sql.append("WHERE SH.SESSION_ID=S.SID AND SH.SERIAL=S.SERIAL# AND S.TYPE='USER' ");
		sql.append("ORDER BY SH.C DESC LIMIT ");
		sql.append(count);
		sql.append(";");
		System.out.println(sql.toString());
		try {
			returnList = dataDao.selectForStatement(sql.toString());
			for(int i=0;i<returnList.size();i++)
			{
				preparElement = returnList.get(i);
				Object strTemp = null;
				StringBuffer sql2 = new StringBuffer();
				sql2.append("SELECT EVENT_NAME ");
				sql2.append("FROM V$SESSION_WAIT_HISTORY WHERE SESSION_ID=");
				// Positions 1 and 2 of the outer row are SID and SERIAL#, which select that
				// session's distinct wait events.
				sql2.append(preparElement.get(1).toString());
				sql2.append(" AND SERIAL=");
				sql2.append(preparElement.get(2));
				sql2.append(" GROUP BY EVENT_NAME;");
				System.out.println(sql2.toString());
				List<List<Object>> returnList2 = dataDao.selectForStatement(sql2.toString());
				// A session whose event query returns null or no rows is left out of the result
				// entirely.
				if(returnList2==null)
					continue;
				for(int k=0;k<returnList2.size();k++)
				{
					if(k == 0)
					{
						// The first event is inserted at index 4, which shifts CURR_USER and
						// PROGRAM to 5 and 6. The row then reads TYPE, SID, SERIAL#, count, event,
						// user, program.
						preparElement.add(4, returnList2.get(k).get(0));
						topSession.add(preparElement);
					}
					else
					{
						// Each further event gets a seven-column filler row with only the event
						// column set. For example, a session with three events yields one full row
						// followed by two event-only rows.
						List<Object> preparElement2 = new ArrayList<Object>();
						preparElement2.add("");
						preparElement2.add("");
						preparElement2.add("");
						preparElement2.add("");
						preparElement2.add(returnList2.get(k).get(0));
						preparElement2.add("");
						preparElement2.add("");
						topSession.add(preparElement2);
					}
				}
			}
			
		} catch (SQLException e) {
			log.error("error", e);
			e.printStackTrace();
			ExceptionSQL.alertException(e);
		} finally
		{
			try {
				dataDao.closeConn();
			} catch (SQLException e) {
				log.error("error", e);
				e.printStackTrace();
			}
		}
		
		return topSession;
	}
	
	/**
	 * 功能描述：获得运行时数据信息
	 * 按"采样频率"(单位:秒)间隔两次采集数据，计算差值
	 */
	public List<Object> getRuntimeInfo() {
		List<Object> returnList = new ArrayList<Object>();
		// Used to scale CPU use to a per-processor percentage. This counts the processors of the
		// machine running this code.
		int cpuCount = Runtime.getRuntime().availableProcessors();
		
		double cpu_temp0 = 0, cpu_temp1 = 0, sessionsProcess_temp0 = 0,
				sessionsProcess_temp1 = 0, dbTime_temp0 = 0, dbTime_temp1 = 0,
				ioWaitedTime_temp0 = 0, ioWaitedTime_temp1 = 0, sqlExecuteTime_temp0 = 0,
				sqlExecuteTime_temp1 = 0;
		long startTime_temp0 = 0, startTime_temp1 = 0, endTime_temp0 = 0, endTime_temp1 = 0, 
		    commmitTime_temp0 = 0, commmitTime_temp1 = 0;
		long dbTimeStartTime=0,dbTimeEndTime=0,ioWaitedStartTime=0,ioWaitedEndTime=0,
				sqlExecuteStartTime=0,sqlExecuteEndTime=0;
		double cpuValue = 0, dbTimeValue=0,ioWaitedTimeValue=0,sqlExecuteTimeValue=0;
		  long commmitValue = 0,bufSize=0,data_bufSize=0,log_bufSize=0,other_bufSize=0;
		double  memSize=0;
		try {
			// Each counter gets its own timestamp taken just before its first read. Its interval
			// therefore covers the sleep plus the queries between its two reads.
			startTime_temp0 = System.currentTimeMillis();
			
			cpu_temp0 = dataDao.sum("select SUM(VALUE) from v$sysstat where NAME='OS USER LEVEL CPU TIME' or NAME='OS SYSTEM CALL CPU TIME';");
			startTime_temp1 = System.currentTimeMillis();
			commmitTime_temp0 = dataDao.getLong("select value from v$sysstat where name='USER COMMITS';");
			
			dbTimeStartTime=System.currentTimeMillis();
			dbTime_temp0=dataDao.sum("select value from v$INSTANCE_TIME_MODEL where STAT_NAME ='DB Time';");
			ioWaitedStartTime=System.currentTimeMillis();
			ioWaitedTime_temp0=dataDao.sum("select value from v$sysstat where name='USER I/O WAIT TIME';");
			sqlExecuteStartTime=System.currentTimeMillis();
			sqlExecuteTime_temp0=dataDao.sum("select value from v$INSTANCE_TIME_MODEL where STAT_NAME='SQL execute elapsed time';");
			
			try {
				// The configured sampling frequency is in seconds. An interrupt only ends the
				// pause early, and sampling continues.
				Thread.sleep(SystemParameterEntity.getReportSamplingFrequency() * 1000);//等待时间由系统参数决定
			} catch (InterruptedException e) {
				log.error("error", e);
				e.printStackTrace();
			}
			
			endTime_temp0 = System.currentTimeMillis();
			
			cpu_temp1 = dataDao.sum("select SUM(VALUE) from v$sysstat where NAME='OS USER LEVEL CPU TIME' or NAME='OS SYSTEM CALL CPU TIME';");
			endTime_temp1 = System.currentTimeMillis();
			commmitTime_temp1 = dataDao.getLong("select value from v$sysstat where name='USER COMMITS';");
			
			dbTimeEndTime=System.currentTimeMillis();
			dbTime_temp1=dataDao.sum("select value from v$INSTANCE_TIME_MODEL where STAT_NAME ='DB Time';");
			ioWaitedEndTime=System.currentTimeMillis();
			ioWaitedTime_temp1=dataDao.sum("select value from v$sysstat where name='USER I/O WAIT TIME';");
			sqlExecuteEndTime=System.currentTimeMillis();
			sqlExecuteTime_temp1=dataDao.sum("select value from v$INSTANCE_TIME_MODEL where STAT_NAME='SQL execute elapsed time';");
      
			memSize=dataDao.sum("select VALUE from V$SYSSTAT where NAME = 'OS SYSTEM MEMORY';")/1024;
			data_bufSize=dataDao.getLong("select memory_size from v$global_memory where memory_name='data_buffer';");
			log_bufSize=dataDao.getLong("select memory_size from v$global_memory where memory_name='log_buffer';");
			other_bufSize=dataDao.getLong("select memory_size from v$global_memory where memory_name='variable_buffer';");
			
			// The CPU delta is divided by elapsed milliseconds times 1000, then by processor
			// count. A delta of 4,000,000 over 2000 ms on 4 processors gives 4,000,000 / 2,000,000
			// / 4 * 100 = 50, shown as 50%.
			cpuValue= (cpu_temp1 - cpu_temp0) / ((endTime_temp0 - startTime_temp0) * 1000) /cpuCount * 100;
			// All long arithmetic, so the interval is cut to whole seconds first. 2500 ms becomes
			// 2, and 10 new commits give 5 per second.
			commmitValue=((commmitTime_temp1-commmitTime_temp0)/(((endTime_temp1-startTime_temp1)/1000)));
			// The time-model deltas use the same divisor as CPU: elapsed milliseconds times 1000.
			dbTimeValue=((dbTime_temp1-dbTime_temp0)/(((dbTimeEndTime-dbTimeStartTime)*1000)));
			ioWaitedTimeValue=((ioWaitedTime_temp1-ioWaitedTime_temp0)/(((ioWaitedEndTime-ioWaitedStartTime)*1000)));
			sqlExecuteTimeValue=((sqlExecuteTime_temp1-sqlExecuteTime_temp0)/(((sqlExecuteEndTime-sqlExecuteStartTime)*1000)));
			// Sum of the three buffer pools read above, reported below in KB by integer division.
			bufSize=data_bufSize+log_bufSize+other_bufSize;
		} catch (SQLException e) {
			log.error("error", e);
			e.printStackTrace();
			ExceptionSQL.alertException(e);
		}finally
		{
			try {
				dataDao.closeConn();
			} catch (SQLException e) {
				log.error("error", e);
				e.printStackTrace();
			}
		}
		
		// Runs even after a failure, so the list always has eleven entries; any value not reached
		// stays 0.
		SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = sim.format(new Date());
		returnList.add(dateString.toString());// 当前时间
		// The cast drops the fraction, so 49.9 is shown as 49%.
		int per_format = (int) cpuValue;
		returnList.add(per_format + "%");// CPU使用率
		
		returnList.add(getPointFourString(dbTimeValue)+"S");//DB Time
		returnList.add(getPointFourString(ioWaitedTimeValue)+"S");//USER I/O WAIT TIME
		returnList.add(getPointFourString(sqlExecuteTimeValue)+"S");//SQL execute elapsed time
		returnList.add(commmitValue);//每秒的事务提交数
		
		returnList.add(memSize+"KB");//OS SYSTEM MEMORY
		// Integer division on longs, so a size of 1500 shows as 1KB.
		returnList.add(bufSize/1024+"KB");//总的内存池大小/1024KB
		returnList.add(data_bufSize/1024+"KB");//数据库缓冲池大小/1024KB
		returnList.add(log_bufSize/1024+"KB");//日志缓冲池大小/1024KB
		returnList.add(other_bufSize/1024+"KB");//其他缓冲池大小/1024KB
		return returnList;
	}
	
	/**
	 * 功能描述：返回保留四位小数点的double
	 */
	private String getPointFourString(double value)
	{ 
	  // Cuts rather than rounds the fraction to at most four digits and keeps any exponent.
	  // 0.123456 becomes 0.1234, 1.23456789E-5 becomes 1.2345E-5, and 2.5 stays 2.5.
	  String str=String.valueOf(value);
	  //处理科学计数法表示
	  String XExponent="";
	  if(str.contains("E"))
	     XExponent=str.split("E")[1];//XExponent表示的就是10的X次方
	  
	  String[] v=str.split("E")[0].split("\\.");
		if(v[1].length()<4){
			str=v[0]+"."+v[1];
		}else{
			str=v[0]+"."+v[1].substring(0,4);
		}
		if(!XExponent.equals(""))
			str=str+"E"+XExponent;
		return str;
	}
}
