/*
 * Builds a list of tuning advice for a database instance and stores it as XML. The data-file and
 * log-file checks compare current sizes with the per-file sizes that the static saveDBFileInitSize
 * recorded earlier into shared static lists, so that method must run before getExpandAdvise. Disk
 * usage of the install drive and the boolean config parameters that differ from their template
 * defaults are also checked. writeFile gathers all three kinds of advice and appends each one as a
 * "time" element, stamped with the report's begin and end, to advise.xml under the suggest path.
 * readSuggestReportXML reads those elements back as rows of text, begin and end.
 */
package com.fenvevo.runtimediagnostic.service.imp;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.db.util.ParameterProperty;
import com.fenvevo.anywhere.db.util.ParameterTempletReader;
import com.fenvevo.runtimediagnostic.dao.imp.DataDAOImpl;
import com.fenvevo.runtimediagnostic.entity.Parameter;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.entity.Threshold;
import com.fenvevo.runtimediagnostic.ui.support.SuggestReportUI;
import com.fenvevo.runtimediagnostic.util.ConfigUtil;
import com.fenvevo.runtimediagnostic.util.ConnectionManager;
import com.fenvevo.runtimediagnostic.util.DiskUtil;
import com.fenvevo.runtimediagnostic.util.FileBasicProcess;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class SuggestReportServiceImp {
	
	private static Logger log = Logger.getLogger(SuggestReportServiceImp.class);
	
	/**
	 * DAO used only by getExpandAdvise, whose finally block closes its connection after both
	 * queries.
	 */
	private DataDAOImpl data = null;

	/**档案文件生成路径*/
	private String url = SystemParameterEntity.getSuggestPath();
	/**初始DB文件SIZE*/
	public static long dBFileInitSize;
	
	/**初始Log文件SIZE*/
	public static long logFileInitSize;
	
	/*文件基础处理*/
	private FileBasicProcess fileBasicProcess;
	
	/**初始DB文件SIZE  */
	private static List<Long> initList;
	
	/**初始Log文件SIZE  */
	private static List<Long> logInitList;
	
	private List<String> headerlist;
	
	
	/**
	 * Each instance gets its own DAO and file helper; nothing is queried until a method is called.
	 */
	public SuggestReportServiceImp() {
		data = new DataDAOImpl();
		fileBasicProcess= new FileBasicProcess();
	}
	
	/**
	 * 建议扩展文件信息
	 * @return
	 */
	public List < String > getExpandAdvise() {
		// Gets one message per data or log file grown by at least the threshold count of next-size
		// steps; on SQLException it logs and returns whatever was collected so far.
		List< String > list = new ArrayList<String>();
		try {
			List< List < Object > > listObject = null;
			// Queries with the NAME column first and falls back to PATH if that query throws; if
			// the second query also fails, the outer catch handles it.
			try {
				String sql = "select BYTES, NEXT_SIZE, NAME from v$datafile";
				listObject = data.selectForStatement(sql);
			} catch (SQLException e) {
				String sql = "select BYTES, NEXT_SIZE, PATH from v$datafile";
				listObject = data.selectForStatement(sql);
			}
			
			// The data-file threshold is also used for the log-file check below.
			double threshold = Threshold.getDataFileCountWarning();
			for (int i = 0; i < listObject.size(); i++) {
				// Values go through toString before parsing, so any numeric column type the driver
				// returns works.
				long currentSize = Long.parseLong(listObject.get(i).get(0).toString());
				long nextFileSize = Long.parseLong(listObject.get(i).get(1).toString());
				String dataFileName = (String) listObject.get(i).get(2);
				// Row i is compared with initList entry i, so the query must return files in the
				// same order as saveDBFileInitSize recorded them; a file added since then counts
				// as not grown. Example: grown 300 of next size 100 gives 3.0, flagged when the
				// threshold is at most 3. A zero next size is always flagged.
				long initSize = i < initList.size() ? initList.get(i) : currentSize;
				if ((currentSize - initSize) / (double) nextFileSize >= threshold || nextFileSize == 0) {
					String info = dataFileName + UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.SuggestReportServiceImp.ExpandSize");
					list.add(info);
				}
			}

			List<List<Object>> logData = null;
			try {
				String sql = "select REALSIZE, SCALEEXTEND, NEXTSIZE, MEMBER from V$LOGFILE;";
				logData = data.selectForStatement(sql);
			} catch (SQLException e) {
				String sql = "select REALSIZE, SCALEEXTEND, NEXTSIZE, PATH from V$LOGFILE;";
				logData = data.selectForStatement(sql);
			}
			
			for (int i = 0; i < logData.size(); i++) {
				long currentSize = Long.parseLong(logData.get(i).get(0).toString());
				boolean isScaleExtend = Boolean.parseBoolean(logData.get(i).get(1).toString());
				long logScale = Long.parseLong(logData.get(i).get(2).toString());
				
				// With scale extension on, NEXTSIZE is a percentage of the current size and is
				// truncated by integer division: 150 bytes at 10 gives 1500/100 = 15. Below a
				// product of 100 the step becomes 0, which the check below always flags.
				long nextFileSize = 0;
				if(!isScaleExtend){
					nextFileSize = logScale;
				}else{
					nextFileSize = currentSize * logScale /100;
				}
				
				
				
				String logName = (String) logData.get(i).get(3);
				// Log rows pair with logInitList by position, just as data rows do with initList.
				long initSize = i < logInitList.size() ? logInitList.get(i) : currentSize;
				// Example: a log grown 45 bytes with a 15-byte step gives 3.0, flagged when the
				// threshold is at most 3.
				if ((currentSize - initSize) / (double) nextFileSize >= threshold || nextFileSize == 0) {
					String info = logName + UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.SuggestReportServiceImp.ExpandSize");
					list.add(info);
				}
			}
		} catch (SQLException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				// Runs even after a failed query, so the DAO connection is released on every path
				// through the method.
				data.closeConn();
			} catch (SQLException e) {
				log.error(e.getMessage());
				e.printStackTrace();
			}
		}
		return list;
		
	}
	
	

	/**
	 * 建议扩展磁盘信息
	 * @return
	 */
	public List< String > getDiskAdvise() {
		List< String > list = new ArrayList<String>();
		String path = null;
		double total;
		//不同系统安装目录区别：windows：E:\install\anywhere,linux:/cluster,就是到安装的目录
		String installHomePath=LoginConnection.getInstallHomePath();
		// Splitting on backslash keeps the drive of a Windows path (E:\install\anywhere gives E:),
		// while a path with no backslash, such as /cluster, is kept whole.
		String[] appendPath=installHomePath.split("\\\\");
		path = appendPath[0];
		total =  DiskUtil.getDiskRate(path);
		
		// Flags when the value from DiskUtil reaches the warning threshold; the message shows that
		// value with at most two decimals plus a percent sign.
		if (total >= Threshold.getDisKstoreWarning()) {
			String info = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.SuggestReportServiceImp.DBDiskFreeSize") 
					+ doubleFormat(total) + "% " + UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.SuggestReportServiceImp.Space");
			list.add(info);
		}
		return list;
	}
	
	/**
	 * 四舍五入
	 * @param d
	 * @return 
	 */
	public static String doubleFormat(double d) {
		// Drops trailing zeros and keeps at most two decimals: 3.0 gives "3", 12.5 gives "12.5",
		// 7.126 gives "7.13".
		DecimalFormat df = new DecimalFormat("0.##");
		return df.format( d );
	}
	
	/**
	 * 配置文件信息
	 * @return
	 */
	public List<Parameter> getConfigAdvise() {
		// Both the instance properties file and the template of defaults are located from the
		// install path; if the properties file is missing, an empty list is returned.
		ParameterTempletReader builder = new ParameterTempletReader();
		String path = ConfigUtil.getInstallPath(null);
		File file = new File(ConfigUtil.getInstancePath(path));
		
		List<Parameter> list = new ArrayList<Parameter>();
		
		FileInputStream inputStream = null;
		Properties p = new Properties();
		if (file.exists()) {
			try {
				inputStream = new FileInputStream(file);
				p.load(inputStream);
				//获取默认的参数MAP
				Map<String,ParameterProperty> paras = builder.parasPropertiesread(ConfigUtil.getConfTempPath(path));
				Iterator<Map.Entry<String,ParameterProperty>> it = paras.entrySet().iterator();
				while(it.hasNext()){
					Map.Entry<String,ParameterProperty> entry = it.next();
					String key = entry.getKey();
					ParameterProperty parameter = entry.getValue();
					//从配置文件中获取参数的值
					String currValue = p.getProperty(parameter.getName());
					//当前参数值与默认参数值不相等
					if(currValue != null && (!currValue.contains("'") || !currValue.contains(parameter.getDefVal()))&& 
							!currValue.equals(parameter.getDefVal()) && !key.equals("PORT")){
						// Reached only for a value that is set in the file, differs from its
						// default, is not under the PORT key, and does not both contain a quote
						// and contain the default (so 'x' against default x is skipped). Of those,
						// only template type bool is reported.
						if(parameter.getType().equals("bool"))
						{
						Parameter p1 = new Parameter();
						p1.setName(parameter.getName());
						p1.setComment(parameter.getComment());
						p1.setDefVal(parameter.getDefVal());
						p1.setCurrVal(currValue);
						list.add(p1);
						}
					}
				}
			} catch (FileNotFoundException e) {
				log.error(e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				log.error(e.getMessage());
				e.printStackTrace();
			} catch (org.dom4j.DocumentException e) {
				log.error(e.getMessage());
				e.printStackTrace();
			} finally {
				// Closed on every path once opened, including after a template read failure.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						log.error(e.getMessage());
						e.printStackTrace();
					}
				}
			}
		}
		return list;
	}
	

	/**
	 * 保存DB文件初始SIZE
	 */
	public static void saveDBFileInitSize() {
		// Replaces both static lists, then records BYTES of each v$datafile row and REALSIZE of
		// each V$LOGFILE row in query order. Without a connection the lists stay empty, and
		// getExpandAdvise then treats every file as not grown.
		Connection conn = null;
		Statement st = null;
		Statement logst = null;
		ResultSet rs = null;
		ResultSet logRs = null;
		try {
			initList = new ArrayList<Long>();
			logInitList = new ArrayList<Long>();
			conn=ConnectionManager.getInstance().getConnection();
			if (conn != null) {
				st = conn.createStatement();
				logst = conn.createStatement();
				rs = st.executeQuery("select * from v$datafile");
				logRs = logst.executeQuery("select * from V$LOGFILE");
				while (rs.next()) {
					// The static field ends up holding only the last row's size; the per-file
					// values live in initList.
					dBFileInitSize = rs.getLong("BYTES");
					initList.add(dBFileInitSize);
				}
				
				while(logRs.next()) {
					logFileInitSize = logRs.getLong("REALSIZE");
					logInitList.add(logFileInitSize);
				}
			}
		} catch (SQLException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				// Closes in dependency order: result sets, then their statements, then the shared
				// connection.
				if (logRs != null) {
					logRs.close();
				}
				if (logst != null) {
					logst.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (st != null) {
					st.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				log.error(e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 输出建议报告
	 */
	public void writeFile() {
		// Advice is gathered before the file is touched; the expand check depends on
		// saveDBFileInitSize having run earlier.
		List<Parameter> list1 = getConfigAdvise();// 配置文件信息
		List<String> listexteanl = getExpandAdvise();// 建议扩展文件信息
		List<String> list2 = getDiskAdvise();// 建议扩展磁盘信息
		
		XMLWriter writer = null;
		try {
			SAXReader reader = new SAXReader();
			File file = new File(url + File.separator + "advise.xml");
			Document doc = null;

			// A missing file is created and filled with a new document from FileBasicProcess; if
			// createNewFile returns false, a DocumentException is thrown so the catch logs it and
			// nothing is written.
			if (!file.exists()) {
				File dire = new File(url);
				if (!dire.exists()) {
					dire.mkdir();
				}
				if (file.createNewFile()) {
					doc = fileBasicProcess.createDocument();
				} else {
					throw new DocumentException();
				}
			} else {
				// Reading an existing file means new entries are appended after earlier ones, so
				// the report grows across runs.
				doc = reader.read(file);
			}

			Element root = (Element) doc.selectSingleNode("root");

			for (int i = 0; i < list1.size(); i++) {
				Parameter ps = list1.get(i);
				Element time = root.addElement("time");
				// Every entry carries the same begin and end values, read from SuggestReportUI's
				// static fields at write time.
				time.addAttribute("strBegin", SuggestReportUI.strBegin);
				time.addAttribute("strEnd", SuggestReportUI.strEnd);
				time.setText(ps.getName() + " "
						+ UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.SuggestReportServiceImp.ParamSuggestUpdate")
						+ ps.getDefVal());
			}
			
			for (int i = 0; i < listexteanl.size(); i++) {
				String strFileInfo = listexteanl.get(i);
				Element timeTwo = root.addElement("time");
				timeTwo.addAttribute("strBegin", SuggestReportUI.strBegin);
				timeTwo.addAttribute("strEnd", SuggestReportUI.strEnd);
				timeTwo.setText(strFileInfo);
			}

			for (int i = 0; i < list2.size(); i++) {
				String str = list2.get(i);
				Element timeThree = root.addElement("time");
				timeThree.addAttribute("strBegin", SuggestReportUI.strBegin);
				timeThree.addAttribute("strEnd", SuggestReportUI.strEnd);
				// Disk advice text is prefixed with the pool's user name.
				timeThree.setText(ConnectionManager.getComboPooledDataSource().getUser() + str);
			}
			
			// The whole merged document is written back over the file in UTF-8.
			writer = new XMLWriter(new OutputStreamWriter(new FileOutputStream(file), "utf-8"));
			writer.write(doc);
		} catch (DocumentException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					log.error(e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}

	public List<String> getHeaderList(){
		
		if(headerlist!=null){
			return headerlist;
		}
		
		// Column titles in the order readSuggestReportXML fills each row: advice text, start time,
		// end time.
		List<String> initList = new ArrayList<String>();
		initList.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.adviseInfo"));
		initList.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.StartTime"));
		initList.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.EndTime"));
		return initList;
	}
	

	@SuppressWarnings("unchecked")
	public List<List<Object>> readSuggestReportXML() throws FileNotFoundException{
		// Each time element becomes a row of text, strBegin and strEnd. A parse failure is logged
		// and returns the rows read so far, which is empty when parsing fails.
		List<List<Object>> datas = new ArrayList<List<Object>>();
		String sugXmlPath = SystemParameterEntity.getSuggestPath() + File.separator + "advise.xml";
		SAXReader reader = new SAXReader();
		File file = new File(sugXmlPath);
		
		// A missing file is reported to the caller by exception, unlike a parse error, which is
		// only logged.
		if(!file.exists()){
			throw new FileNotFoundException(sugXmlPath);
		}
		
		try {
			Document document = reader.read(file);
			
			Element root = document.getRootElement(); 
	        List<Element> childs = root.selectNodes("time");
	        
	        for(int i=0; i<childs.size(); i++){
				Element child = childs.get(i);
				List<Object> dataItem = new ArrayList<Object>();
				dataItem.add(child.getText());
				dataItem.add(child.attribute("strBegin").getText());
				dataItem.add(child.attribute("strEnd").getText());
				datas.add(dataItem);
	        }
			
		} catch (DocumentException e) {
			log.error(e);
			e.printStackTrace();
		}
		
		return datas;
	}
}
