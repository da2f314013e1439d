/*
 * Samples database and host statistics (CPU time, memory, network traffic, file I/O, sessions,
 * cache and SPC hit ratios, disk and file space) for charting and alerting. Most methods run a
 * query through the shared DataDAOImpl, turn cumulative counters into per-interval amounts using
 * totals kept from the previous call, and push the result into fixed-length arrays by shifting
 * them left. Each value is also handed to WarningMonitorServiceImp.alertInformation under a key.
 * The time-series methods take the scheduled sample time and return the next one, repeating the
 * same sample until that time is no longer before now, so a late call fills every missed slot.
 */
package com.fenvevo.runtimediagnostic.service.imp;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.dao.imp.DataDAOImpl;
import com.fenvevo.runtimediagnostic.entity.RunTimeSessionData;
import com.fenvevo.runtimediagnostic.entity.RunTimeStorageIOInfo;
import com.fenvevo.runtimediagnostic.entity.Threshold;
import com.fenvevo.runtimediagnostic.ui.active.SystemCacheChart;
import com.fenvevo.runtimediagnostic.ui.active.SystemSpcChart;
import com.fenvevo.runtimediagnostic.util.DiskUtil;
import com.fenvevo.runtimediagnostic.util.ExceptionSQL;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hyperic.sigar.CpuInfo;
import org.hyperic.sigar.Sigar;
import org.hyperic.sigar.SigarException;

/**
 * Instances keep state between calls, so the same instance must be reused for deltas to work; most
 * public methods are synchronized so that state and the DAO connection are not used by two threads
 * at once.
 */
public class SystemMonitorServiceImp {
	
	/**
	 * Previous cumulative CPU time, under the single key "time"; an empty map means no baseline
	 * has been taken yet.
	 */
	private Map<String, Double> cpuTime = new HashMap<String, Double>();
	
	/**
	 * Previous network totals in KB under "ioSend" and "ioRecv"; empty until the first successful
	 * monitorNetwork call.
	 */
	private Map<String, Double> io = new HashMap<String, Double>();
	
	/**
	 * Baseline of the eight cumulative I/O totals from the last monitorIO call, created on that
	 * method's first call and refreshed by savaStorageIOInfo; distinct from the parameter of the
	 * same name that monitorIO receives.
	 */
	private RunTimeStorageIOInfo runTimeStorageIOInfo = null;

	//计算CPU比率时的核数微调系数(默认为逻辑核数)
	private int heShu = Runtime.getRuntime().availableProcessors();

	/**
	 * Wall-clock milliseconds of the previous CPU sample, paired with the value stored in cpuTime.
	 */
	private long preTime;

	/**
	 * Shared DAO; the query methods close its connection in their finally blocks after each call.
	 */
	private DataDAOImpl dataDaoImpl = new DataDAOImpl();
	
	/**
	 * Largest I/O delta, truncated to int, seen by shiftDataMax since the start of the latest
	 * monitorIO call.
	 */
	private int maxValue;
	
	private WarningMonitorServiceImp warningMonitorServiceImp = new WarningMonitorServiceImp();

	private static Logger log = Logger.getLogger(SystemMonitorServiceImp.class);

	/*
	 * 监测CPU使用率，访问SYSSTAT视图，并插入传入的数据数组，同时修改时间
	 */
	public synchronized Date monitorCPU(double[] data, Date[] timestamps, Date date, int INTERVAL) 
    {
		try
		{
			double cpuValue = 0.0;
			// Taken before the query so the elapsed time matches the counter read right after it.
			long tempTime = System.currentTimeMillis();
			// Sums the user-level and system-call CPU time counters into one cumulative figure.
			double cpuCost = dataDaoImpl.sum("select SUM(VALUE) from v$sysstat where NAME='OS USER LEVEL CPU TIME' or NAME='OS SYSTEM CALL CPU TIME';");
			double deCPUCost = 0.0;
			
			// First call only records the baseline, so cpuValue stays 0 for that sample.
			if (cpuTime.size() <= 0) 
			{
				preTime = tempTime;
				cpuTime.put("time", cpuCost);
			} 
			else 
			{
				long internalTime = tempTime - preTime;
				preTime = tempTime;
				double minusCPUCost = cpuCost - cpuTime.get("time");
				// Worked example: a counter rise of 4,000,000 over 2,000 ms gives 4,000,000 /
				// 2,000,000 = 2; with heShu 4 that is 0.5, times 100 = 50 percent.
				double divCPUCost = minusCPUCost / (internalTime * 1000);
				cpuValue = (divCPUCost / heShu) * 100;
				cpuTime.put("time", cpuCost);
				// Clamps the percentage to 0..100, covering counter resets and a heShu smaller
				// than the real core count.
				if (cpuValue > 100.0) 
				{
					cpuValue = 100.0;
				} 
				else if (cpuValue < 0.0) 
				{
					cpuValue = 0.0;
				}
			}
			// The alert fires on every call, including the first with 0.
			warningMonitorServiceImp.alertInformation("cpu", cpuValue);
			
			// The loop runs at least once and keeps appending the same sample until date reaches
			// the current time, so a call that comes late fills the slots it missed.
			do 
			{
				shiftData(data, new Double(cpuValue));
				shiftData(timestamps, date);
				date = new Date(date.getTime() + INTERVAL);
			} while (date.before(new Date()));
		} 
		catch (SQLException sqlException) 
		{
			// On a query failure the loop is skipped and date is returned unchanged, so the same
			// slot is tried on the next call.
			sqlException.printStackTrace();
			log.error("error", sqlException);
			ExceptionSQL.alertException(sqlException);
		}
		finally
		{
			try 
			{
				dataDaoImpl.closeConn();
			} 
			catch (SQLException e) 
			{
				log.error("error", e);
				e.printStackTrace();
			}
		}
		 
		// Returns the first scheduled time that is not before now.
		return date;
	}
	
	/**
	 * 监测安装目录所在磁盘的使用率，采用util.DiskUtil实现
	 */
	public synchronized Date monitorDisk(Date date, int INTERVAL) {
		//strDisk为安装目录所在盘符
		String strDisk = "";
		String def = LoginConnection.getInstallHomePath();
		// Keeps the text before the first backslash, for example "D:\app\db" gives "D:"; a path
		// without a backslash is passed whole.
		strDisk = def.split("\\\\")[0];
		
		double rate = 0;

		rate = DiskUtil.getDiskRate(strDisk);
		warningMonitorServiceImp.alertInformation("disk", rate);

		// Unlike the chart methods, this advances by exactly one interval with no catch-up.
		return new Date(date.getTime() + INTERVAL);
	} 
	
	/*
	 * 监测审计文件空间可用状态
	 */
	public synchronized Date monitorAuditFile(Date date, int INTERVAL) {
		// Divides by 1048576 to give megabytes for the tablespaces with tskind 'p' and owner 4,
		// the set excluded by getDatabaseFileInfo.
		String sql = "select sum(BYTES) /1048576 as sum_bytes ,sum(FREE_SIZE) /1048576 as sum_freesize from V$DATAFILE where ts# in(select TSID from SYS_TABLESPACE where tskind = 'p' and tsowner = 4)";
		double sum_bytes_audit = 0;
		double sum_freesize_audit = 0;
		double rate_audit = 0;
		double warning_num = Threshold.getAuditFileWarning();
		Statement st = null;
		ResultSet rs = null;
		try {

			// Uses the DAO connection directly and closes only the statement and result set, not
			// the connection.
			st = dataDaoImpl.getConn().createStatement();

			if (st != null) {
				rs = st.executeQuery(sql);
				while (rs.next()) {
					sum_bytes_audit = rs.getDouble("sum_bytes");
					sum_freesize_audit = rs.getDouble("sum_freesize");
					// Used percentage, e.g. 200 MB total with 50 MB free gives 75; with a 0 total
					// the result is NaN, which fails the threshold test below.
					rate_audit = (((sum_bytes_audit - sum_freesize_audit)*100)/sum_bytes_audit);
				}
			}
		} catch (SQLException e) {
			// On failure rate_audit stays 0, so no alert is raised.
			e.printStackTrace();
		} finally {
			try {
				if (st != null) {
					st.close();
				}
				if (rs != null) {
					rs.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Alerts only at or above the configured threshold, whereas the other methods pass every
		// value to the warning service.
		if (rate_audit >= warning_num) 
		{
			warningMonitorServiceImp.alertInformation("audit", rate_audit);
		}

		return new Date(date.getTime() + INTERVAL);
	}

	/**
	 * 返回CPU核数，需要sigar工具
	 * @throws SigarException
	 */
	public int getCpuCount() throws SigarException 
	{
		// The Sigar handle is closed in finally so its native resources are released even if the
		// CPU list cannot be read.
		Sigar sigar = new Sigar();
		int num = 0;
		try 
		{
			CpuInfo infos[] = sigar.getCpuInfoList();
			num = infos.length; // 可以看到有几个逻辑cpu
		} 
		finally 
		{
			sigar.close();
		}

		return num;
	}
	
	/*
	 * 监测内存使用情况
	 */
	
	public synchronized Date monitorMemory(double[] data1,double[] data2, Date[] timestamps, Date date,
			int INTERVAL) {
		try 
		{
			// Both memory figures are re-queried on every pass, so catch-up slots may hold
			// different values.
			do 
			{
				double physicalMemoryCost = 0.0;
				double systemMemoryCost = 0.0;
				physicalMemoryCost = dataDaoImpl.sum(
						"select VALUE from V$SYSSTAT where NAME = 'OS SYSTEM PHYSICAL MEMORY';")/(1024.0);
				systemMemoryCost = dataDaoImpl.sum(
						"select VALUE from V$SYSSTAT where NAME = 'OS SYSTEM MEMORY';")/(1024.0);//kB->M

				// Only the physical memory figure is checked for alerts; for example 8,388,608
				// divided by 1024 gives 8192.
				warningMonitorServiceImp.alertInformation("memory", physicalMemoryCost);
				shiftData(data1, physicalMemoryCost);
				shiftData(data2, systemMemoryCost);
				shiftData(timestamps, date);
				
				date = new Date(date.getTime() + INTERVAL);
			} while (date.before(new Date()));
		} 
		catch (SQLException sqlException) 
		{
			log.error("error", sqlException);
			sqlException.printStackTrace();
			ExceptionSQL.alertException(sqlException);
		}
		finally
		{
			try 
			{
				dataDaoImpl.closeConn();
			} 
			catch (SQLException e) 
			{
				log.error("error", e);
				e.printStackTrace();
			}
		}

		return date;
	}
	/*
	 * 监测网络资源使用情况，包括网络流入和流出两个指标，这里为总流量记录
	 */
	public synchronized Date monitorNetwork(double[] dataSeriesB, double[] dataSeriesC, 
			Date date,Date[] timeStamps, int INTERVAL) {
		double recv = 0;
		double send = 0;
		try 
		{
			List<List<Object>> listList = null;
			listList = dataDaoImpl
					.selectForStatement(" select sum(\"TOTAL BYTES SEND\") , sum(\"TOTAL BYTES RECV\") from v_sys_sessions");
			
			// With no rows the series are not shifted and date comes back unchanged.
			if (listList.size() > 0) 
			{				
				// Captured once so the catch-up loop below ends at a fixed moment.
				Date nowTime = new Date();
				// Column 0 is the send total and column 1 the receive total, both returned as
				// strings and divided by 1024.
				Double ioSend = Double.parseDouble((String) listList.get(0).get(0))/(1024.0);
				Double ioRecv = Double.parseDouble((String) listList.get(0).get(1))/(1024.0);
				
				// First call stores the baseline only; send and recv stay 0 and no alert is
				// raised.
				if (io.size() <= 0) 
				{
					io.put("ioSend", ioSend);
					io.put("ioRecv", ioRecv);
				} 
				else 
				{
					// Per-interval traffic, e.g. a send total going from 500 to 520 gives 20.
					send = ioSend - io.get("ioSend");
					recv = ioRecv - io.get("ioRecv");
					
					// If either total fell below its stored value, both deltas are zeroed so one
					// direction is never reported without the other.
					if (send < 0 || recv < 0){
						
						send =0;
						recv =0;
					}
					io.put("ioSend", ioSend);
					io.put("ioRecv", ioRecv);
					
					warningMonitorServiceImp.alertInformation("ioSend", send);
					warningMonitorServiceImp.alertInformation("ioRecv", recv);
				}
				
				do 
				{
					shiftData(dataSeriesB, send);
					shiftData(dataSeriesC, recv);
					shiftData(timeStamps, date);
					date = new Date(date.getTime() + INTERVAL);
				} 
				while (date.before(nowTime));
			}

		} 
		catch (SQLException sqlException) 
		{
			log.error("error", sqlException);
			sqlException.printStackTrace();
			ExceptionSQL.alertException(sqlException);
		}
		finally
		{
			try 
			{
				dataDaoImpl.closeConn();
			} 
			catch (SQLException e) 
			{
				log.error("error", e);
				e.printStackTrace();
			}
		}
		return date;
	}
	/*
	 * 监测数据库读写
	 */
	public synchronized Date monitorIO(RunTimeStorageIOInfo runTimeStorageIOInfo, 
			Date date,Date[] timeStamps,int INTERVAL)
	{
		List<Object> listList = null;
		try
		{
			List<List<Object>> listList2 = null;
			// Joins four single-row subqueries into eight columns in this order: data read, data
			// write, log read, log write, control read, control write, buffer read, buffer write;
			// the code relies on that order.
			listList2 = dataDaoImpl.selectForStatement("SELECT * FROM"
					+ " (select sum(SINGLEBLK_READ_MEGABYTES + MULTIBLK_READ_MEGABYTES) as DATAREAD,"
					+ " sum(SINGLEBLK_WRITE_MEGABYTES + MULTIBLK_WRITE_MEGABYTES) as DATAWRITE"
					+ " from V$FILE_IO_STAT where FILETYPE_NAME='common data file'),"
					+ "(select sum(SINGLEBLK_READ_MEGABYTES + MULTIBLK_READ_MEGABYTES) as LOGREAD,"
					+ " sum(SINGLEBLK_WRITE_MEGABYTES + MULTIBLK_WRITE_MEGABYTES) as LOGWRITE"
					+ " from V$FILE_IO_STAT where FILETYPE_NAME='log file'),"
					+ "(select sum(SINGLEBLK_READ_MEGABYTES + MULTIBLK_READ_MEGABYTES) as CTRLREAD,"
					+ " sum(SINGLEBLK_WRITE_MEGABYTES + MULTIBLK_WRITE_MEGABYTES) as CTRLWRITE"
					+ " from V$FILE_IO_STAT where FILETYPE_NAME='control file'),"
					+ "(select  BUFFER_READ_BLOCKS BUFFERREAD,BUFFER_WRITE_BLOCKS BUFFERWRITE"
					+ " from V$BUFFER_STATISTICS)");
			if(listList2 != null && !listList2.isEmpty())
			{
				// Only the first row is used.
				listList = listList2.get(0);
			}

			if (listList == null || listList.size() == 0)
			{
				// The finally block still closes the connection on this early return.
				return date;
			} 
			
			// 字段保存上一次采样的累计值，用于计算增量
			if(this.runTimeStorageIOInfo == null)
			{
				// The baseline is taken from this same row, so the first call records deltas of 0.
				this.runTimeStorageIOInfo = new RunTimeStorageIOInfo(1);
				savaStorageIOInfo(listList);
			}
			
			// Reset so getMaxValue reports the peak over the arrays as they stand after this call.
			this.maxValue=0;
			do
			{
				// A null column skips its series, so that array does not shift while the
				// timestamps still do.
				if(listList.get(0) != null)
				{
					// The unqualified name is the parameter holding chart arrays;
					// this.runTimeStorageIOInfo is the saved baseline. Example: a baseline of
					// 120.5 MB and a current total of 123.0 gives 2.5.
					this.shiftDataMax(runTimeStorageIOInfo.getDataRead(), 
							(Double.parseDouble(((String)listList.get(0))) - this.runTimeStorageIOInfo.getDataRead()[0]));
				}
				
				if(listList.get(1) != null)
				{
					this.shiftDataMax(runTimeStorageIOInfo.getDataWrite(), 
							(Double.parseDouble(((String)listList.get(1))) - this.runTimeStorageIOInfo.getDataWrite()[0]));
				}
				
				if(listList.get(2) != null)
				{
					this.shiftDataMax(runTimeStorageIOInfo.getLogRead(), 
							(Double.parseDouble(((String)listList.get(2))) - this.runTimeStorageIOInfo.getLogRead()[0]));
				}
				
				if(listList.get(3) != null)
				{
					this.shiftDataMax(runTimeStorageIOInfo.getLogWrite(), 
							(Double.parseDouble(((String)listList.get(3))) - this.runTimeStorageIOInfo.getLogWrite()[0]));
				}
				
				if(listList.get(4) != null)
				{
					this.shiftDataMax(runTimeStorageIOInfo.getCtrlRead(), 
							(Double.parseDouble(((String)listList.get(4))) - this.runTimeStorageIOInfo.getCtrlRead()[0]));
				}
				
				if(listList.get(5) != null)
				{
					this.shiftDataMax(runTimeStorageIOInfo.getCtrlWrite(), 
							(Double.parseDouble(((String)listList.get(5))) - this.runTimeStorageIOInfo.getCtrlWrite()[0]));
				}
				
				if(listList.get(6) != null)
				{
					this.shiftDataMax(runTimeStorageIOInfo.getBufferRead(), 
							(Double.parseDouble(((String)listList.get(6))) - this.runTimeStorageIOInfo.getBufferRead()[0]));
				}
				
				if(listList.get(7) != null)
				{
					this.shiftDataMax(runTimeStorageIOInfo.getBufferWrite(), 
							(Double.parseDouble(((String)listList.get(7))) - this.runTimeStorageIOInfo.getBufferWrite()[0]));
				}
				
				shiftData(timeStamps, date);
				date = new Date(date.getTime() + INTERVAL);
			}while(date.before(new Date()));
			// Reads the last slot of each series using the timestamps length, so every series
			// array must be at least as long as timeStamps.
			warningMonitorServiceImp.alertInformation("dataRead", runTimeStorageIOInfo.getDataRead()[timeStamps.length - 1]);
			warningMonitorServiceImp.alertInformation("dataWrite", runTimeStorageIOInfo.getDataWrite()[timeStamps.length - 1]);
			warningMonitorServiceImp.alertInformation("logRead", runTimeStorageIOInfo.getLogRead()[timeStamps.length - 1]);
			warningMonitorServiceImp.alertInformation("logWrite", runTimeStorageIOInfo.getLogWrite()[timeStamps.length - 1]);
			warningMonitorServiceImp.alertInformation("ctrlRead", runTimeStorageIOInfo.getCtrlRead()[timeStamps.length - 1]);
			warningMonitorServiceImp.alertInformation("ctrlWrite", runTimeStorageIOInfo.getCtrlWrite()[timeStamps.length - 1]);
			warningMonitorServiceImp.alertInformation("bufferRead", runTimeStorageIOInfo.getBufferRead()[timeStamps.length - 1]);
			warningMonitorServiceImp.alertInformation("bufferWrite", runTimeStorageIOInfo.getBufferWrite()[timeStamps.length - 1]);
			
			// Saved after the deltas are computed; saving earlier would make every delta 0.
			savaStorageIOInfo(listList);
		}
		catch (SQLException sqlException)
		{
			log.error("error", sqlException);
			sqlException.printStackTrace();
			ExceptionSQL.alertException(sqlException);
		}
		finally
		{
			try 
			{
				dataDaoImpl.closeConn();
			} 
			catch (SQLException e) 
			{
				log.error("error", e);
				e.printStackTrace();
			}
		}	
		
		return date;
	}

	/**
	 * Copies each non-null column into the baseline; a null column keeps its older value. The
	 * field must already exist, which monitorIO ensures.
	 */
	private void savaStorageIOInfo(List<Object> listList) 
	{
		if(listList.get(0) != null)
		{
			runTimeStorageIOInfo.setDataRead(
					Double.parseDouble(((String)listList.get(0))));
		}
		
		if(listList.get(1) != null)
		{
			runTimeStorageIOInfo.setDataWrite(
					Double.parseDouble(((String)listList.get(1))));
		}
		
		if(listList.get(2) != null)
		{
			runTimeStorageIOInfo.setLogRead(
					Double.parseDouble(((String)listList.get(2))));
		}
		
		if(listList.get(3) != null)
		{
			runTimeStorageIOInfo.setLogWrite(
					Double.parseDouble(((String)listList.get(3))));
		}

		if(listList.get(4) != null)
		{
			runTimeStorageIOInfo.setCtrlRead(
					Double.parseDouble(((String)listList.get(4))));
		}

		if(listList.get(5) != null)
		{
			runTimeStorageIOInfo.setCtrlWrite(
					Double.parseDouble(((String)listList.get(5))));
		}

		if(listList.get(6) != null)
		{
			runTimeStorageIOInfo.setBufferRead(
					Double.parseDouble(((String)listList.get(6))));
		}

		if(listList.get(7) != null)
		{
			runTimeStorageIOInfo.setBufferWrite(
					Double.parseDouble(((String)listList.get(7))));
		}
	}
	
	/**
	 * 数据库存储空间使用率
	 */
	public synchronized List<Object> getDatabaseFileInfo()
	{
		/*创建ArrayList容器*/
		List<Object> list = new ArrayList<Object>();
		// Returns four values: file count, total MB, free MB and the count of ONLINE files, for
		// the tablespaces with tskind 'p' and an owner other than 4.
		try
		{
			/*获得ArrayList容器*/
    		List<List<Object>> listList = 
					dataDaoImpl.selectForStatement("select count(*), sum(BYTES) /1048576 ,sum(FREE_SIZE)"
					+ " /1048576, (select count(STATUS) from V$DATAFILE where STATUS = 'ONLINE' and (TS# in"
					+ "(select TSID from SYS_TABLESPACE where TSKIND = 'p' and TSOWNER != 4)))"
					+ " from  V$DATAFILE where ts# in(select TSID from SYS_TABLESPACE where tskind = 'p' "
					+ "and tsowner != 4)");
			if (listList.size() > 0) 
    		{
    			// The caller receives this first row; on a query failure the empty list created
    			// above is returned.
    			list = listList.get(0);
        		if(list.size() != 0)
        		{
        			double sumByte = Double.parseDouble((String)list.get(1));
            		double sumFreeSize = Double.parseDouble((String)list.get(2));
        			// Used percentage, e.g. 1000 MB total with 250 MB free gives 75.
        			warningMonitorServiceImp.alertInformation("freeSpace", ((sumByte - sumFreeSize)*100)/sumByte);
        		}
    		}

		}
		catch(SQLException sqlException)
		{
			log.error("error", sqlException);
			sqlException.printStackTrace();
			ExceptionSQL.alertException(sqlException);
		}
		finally
		{
			try 
			{
				dataDaoImpl.closeConn();
			} 
			catch (SQLException e) 
			{
				log.error("error", e);
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/*会话相关指标*/
	public synchronized Date monitorSession(
			RunTimeSessionData runTimeSessionData,Date date,
			Date[] timeStamps, int INTERVAL) {
		// Each count comes from a separate query, so the four figures are not taken at one
		// instant.
		try 
		{
			/*执行SQL，获取INACTIVE状态连接数*/
			double usernum = dataDaoImpl.sum("select count(status) from  v$session where status = 'INACTIVE'");
			/*获取ACTIVE状态的连接数*/
			double actionusernum = dataDaoImpl.sum("select count(status) from  v$session where status = 'ACTIVE'");
			/*获取SNIPED状态的连接数*/
			double watiusernum = dataDaoImpl.sum("select count(status) from  v$session where status = 'SNIPED'");
			/*获取KILLED状态的连接数*/
			double killusernum = dataDaoImpl.sum("select count(status) from  v$session where status = 'KILLED'");

			do 
			{
				shiftData(runTimeSessionData.getActionSession(), actionusernum);
				shiftData(runTimeSessionData.getNotActionSession(), usernum);
				shiftData(runTimeSessionData.getWatiSession(), watiusernum);
				shiftData(runTimeSessionData.getKillSession(), killusernum);
				shiftData(timeStamps, date);
				
				date = new Date(date.getTime() + INTERVAL);
			} while (date.before(new Date()));
		} 
		catch (SQLException sqlException) 
		{
			// Unlike the other methods this failure is neither logged nor alerted; date is
			// returned unchanged and the finally block still closes the connection.
			sqlException.printStackTrace();
			return date;
		}
		finally
		{
			try 
			{
				dataDaoImpl.closeConn();
			} 
			catch (SQLException e) 
			{
				e.printStackTrace();
			}
		}

		return date;
	}
	
	/*监测缓存命中率，调用selectForStatement模板方法执行查询，查询v$sysstat中缓存命中率数据
	 * 命中率=buffer gets / block gets
	 * */
	public synchronized List<List<Object>> monitorCacheHit() 
	{
		List<List<Object>> listList = null;

		try 
		{
			listList = dataDaoImpl.selectForStatement("SELECT NAME, VALUE from v$sysstat "
					+ " where NAME = 'DB BLOCK GETS' or NAME ='DB BLOCK GETS FROM CACHE'");
			
			if (listList.size() > 0) 
			{
				// 总数
				Double BLOCK_GETS = Double.parseDouble(listList.get(0).get(1) + "");
				// 命中数
				Double BUFFER_HITS = Double.parseDouble(listList.get(1).get(1) + "");
				// Hit ratio, e.g. 900 hits out of 1000 gets gives 0.9, charted as 90.
				double usedValue = BUFFER_HITS / BLOCK_GETS;
				
				do 
				{
					// Writes straight into the chart's static arrays and advances its static
					// nextDataTime rather than using parameters.
					shiftData(SystemCacheChart.dataSeriesA, usedValue * 100);
					shiftData(SystemCacheChart.timeStamps, SystemCacheChart.nextDataTime);
					SystemCacheChart.nextDataTime = new Date(SystemCacheChart.nextDataTime.getTime()
							+ SystemCacheChart.DATAINTERVAL);
				} while (SystemCacheChart.nextDataTime.before(new Date()));
				// The percentage is truncated to int for the alert, so 89.7 becomes 89.
				warningMonitorServiceImp.alertInformation("cacheHit", (int)(usedValue*100));
			}
		} 
		catch (SQLException sqlException) 
		{
			log.error("error", sqlException);
			sqlException.printStackTrace();
			ExceptionSQL.alertException(sqlException);
			return listList;
		}
		finally
		{
			try 
			{
				dataDaoImpl.closeConn();
			} 
			catch (SQLException e) 
			{
				log.error("error", e);
				e.printStackTrace();
			}
		}
		return listList;
	}
	
	/*监测spc命中率*/
	public synchronized List<List<Object>> monitorSpcHit() {
		List<List<Object>> listList = null;
		try {
			listList = dataDaoImpl
					.selectForStatement("select * from v$spc_stat");
			if (listList.size() > 0) {

				// 总数
				Double SH_ATTEMPT = Double.parseDouble(listList.get(0).get(0)
						+ "");
				// 命中数
				Double SH_HIT = Double.parseDouble(listList.get(0).get(1) + "");
				double usedValue = 0;
				do {

					// With zero attempts the constant 1.7E308 is charted instead of a percentage
					// and the chart flag is set; usedValue stays 0, so the alert receives 0.
					if (SH_ATTEMPT != 0) {
						usedValue = SH_HIT / SH_ATTEMPT;
						shiftData(SystemSpcChart.dataSeriesA, usedValue * 100);
						SystemSpcChart.setIfOPen(false);
					} else {
						shiftData(SystemSpcChart.dataSeriesA, 1.7E308);
						SystemSpcChart.setIfOPen(true);
					}
					shiftData(SystemSpcChart.timeStamps, SystemSpcChart.nextDataTime);
					SystemSpcChart.nextDataTime = new Date(
							SystemSpcChart.nextDataTime.getTime()
									+ SystemSpcChart.DATAINTERVAL);
				} while (SystemSpcChart.nextDataTime.before(new Date()));
				warningMonitorServiceImp.alertInformation("spcHit", (int)(usedValue*100));
			}
		} 
		catch (SQLException sqlException) 
		{
			log.error("error", sqlException);
			sqlException.printStackTrace();
			ExceptionSQL.alertException(sqlException);
			return listList;
		}
		finally
		{
			try 
			{
				dataDaoImpl.closeConn();
			} 
			catch (SQLException e) 
			{
				log.error("error", e);
				e.printStackTrace();
			}
		}
		return listList;
	}
	
	/*结果集缓存对象*/
	public synchronized List<List<Object>> monitorResultHit() {
		// Returns the raw rows, or null if the query failed.
		List<List<Object>> listList = null;
		try {
			listList = dataDaoImpl
					.selectForStatement("SELECT * from v$result_cache_objects;");
		} 
		catch (SQLException sqlException) 
		{
			log.error("error", sqlException);
			sqlException.printStackTrace();
			ExceptionSQL.alertException(sqlException);
			return listList;
		}
		finally
		{
			try 
			{
				dataDaoImpl.closeConn();
			} 
			catch (SQLException e) 
			{
				log.error("error", e);
				e.printStackTrace();
			}
		}
		return listList;
	}
	
	public synchronized double[] getResultData() 
	{
		List<List<Object>> listList = null;
		double[] data = null;
		try 
		{
			// Takes the third column of every row, giving one value per row; data stays null if
			// the query throws.
			listList = dataDaoImpl.selectForStatement("SELECT * from V$RESULT_CACHE_STAT;");
			data = new double[listList.size()];
			for (int i = 0; i < listList.size(); i++) 
			{
				data[i] = Double.parseDouble(listList.get(i).get(2) + "");
			}
		} 
		catch (SQLException sqlException) 
		{
			log.error("error", sqlException);
			sqlException.printStackTrace();
			ExceptionSQL.alertException(sqlException);
		}
		finally
		{
			try 
			{
				dataDaoImpl.closeConn();
			} 
			catch (SQLException e) 
			{
				log.error("error", e);
				e.printStackTrace();
			}
		}
		return data;
	}
	
	public String[] getResultLabel() 
	{
		// Eleven localized labels in a fixed order.
		String s[] = { UniverLanguage.getString("imp.SystemMonitorServiceImp.ResultCountCurrent"),
				UniverLanguage.getString("imp.SystemMonitorServiceImp.BlockCountCurrent"),
				UniverLanguage.getString("imp.SystemMonitorServiceImp.BlockCountMaximum"),
				UniverLanguage.getString("imp.SystemMonitorServiceImp.BlockCountCurrentAllocated"),
				UniverLanguage.getString("imp.SystemMonitorServiceImp.ResultSizeMaximum"),
				UniverLanguage.getString("imp.SystemMonitorServiceImp.CreateCountSuccess"),
				UniverLanguage.getString("imp.SystemMonitorServiceImp.CreateCountFailure"),
				UniverLanguage.getString("imp.SystemMonitorServiceImp.FindCount"),
				UniverLanguage.getString("imp.SystemMonitorServiceImp.InvalidationCount"),
				UniverLanguage.getString("imp.SystemMonitorServiceImp.DeleteCountInvalid"),
				UniverLanguage.getString("imp.SystemMonitorServiceImp.DeleteCountValid") };
		return s;
	}	
	
	public void shiftDataMax(double[] dataseries, double value) 
	{
		/*负值按0处理*/
		if(value<0){
			
			value = 0;
		}
		// Shifts left and appends, e.g. [1,2,3] with 4 becomes [2,3,4]; an empty array throws on
		// the append.
		for (int j = 1; j < dataseries.length; j++) 
		{
			dataseries[j - 1] = dataseries[j];
		}
		dataseries[dataseries.length - 1] = value;
		
		// Scans the whole array, so maxValue covers older slots too, not just the new value.
		for (int j = 0; j < dataseries.length; j++) 
		{
			if(maxValue < dataseries[j])
			{
				this.maxValue = (int)dataseries[j];
			}
		}
	}

	/**
	 * Same left shift as shiftDataMax without clamping or tracking a maximum; the array must not
	 * be empty.
	 */
	public void shiftData(double[] dataseries, double value) 
	{		
		for (int j = 1; j < dataseries.length; j++) 
		{
			dataseries[j - 1] = dataseries[j];
		}
		dataseries[dataseries.length - 1] = value;
	}
	
	/**
	 * Timestamp version of the shift, used in step with the value arrays so each slot keeps its
	 * matching time.
	 */
	public void shiftData(Date[] dataseries, Date value) 
	{
		for (int j = 1; j < dataseries.length; j++) 
		{
			dataseries[j - 1] = dataseries[j];
		}
		dataseries[dataseries.length - 1] = value;
	}

	public int getMaxValue() 
	{
		return maxValue;
	}

}
