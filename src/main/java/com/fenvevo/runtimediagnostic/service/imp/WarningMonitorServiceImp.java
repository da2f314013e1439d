/*
 * Keeps monitoring thresholds in XML files under the default directory, loads them into the static
 * Threshold holder, and grades incoming metric samples against them. initializationThreshold and
 * createSuggestXml write threshold.xml and suggestThreshold.xml. initThreshodEntity and
 * initSuggestThreshold parse those files into Threshold, and they must run before alertInformation
 * if the comparisons are to use values from the files. alertInformation maps each metric type to
 * its threshold pair and message text, then addWarning grades the value as normal, warning or
 * serious and hands changed states to the list and map shared through AlertThread. The other
 * methods read, filter and delete alert records in a history XML file, matched by their time and
 * type attributes.
 */
package com.fenvevo.runtimediagnostic.service.imp;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.entity.Threshold;
import com.fenvevo.runtimediagnostic.entity.Warning;
import com.fenvevo.runtimediagnostic.util.AlertThread;
import com.fenvevo.runtimediagnostic.util.FileBasicProcess;
import com.fenvevo.runtimediagnostic.util.FileUtil;
import com.fenvevo.runtimediagnostic.util.TableHeader;
import com.fenvevo.runtimediagnostic.util.ThresholdTableUtil;
import com.fenvevo.runtimediagnostic.util.ThresholdUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFormattedTextField;

import org.apache.log4j.Logger;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;

public class WarningMonitorServiceImp {

	/**
	 * 异常监视业务逻辑实现
	 */

	private static Logger log = Logger.getLogger(WarningMonitorServiceImp.class);
	/**
	 * Shared row-list reader and writer: it turns threshold and history XML into
	 * List<List<Object>> rows, saves edited rows and parses time strings into Date.
	 */
	private FileUtil fileUtil = new FileUtil();
	/**
	 * Gives existence checks and raw dom4j Documents for the XPath lookups, and saves the history
	 * file after delete removes a node.
	 */
	private FileBasicProcess fileBasicProcess = new FileBasicProcess();
	/**
	 * Per-instance cache holding one Warning object per metric type, so repeated samples of a type
	 * mutate the same entity instead of creating new ones.
	 */
	private Map<String, Warning> mapWarning = new HashMap<String, Warning>();

	/**
	 * Supplies the localized row names that readThresholdList puts in place of each row's first
	 * cell, matched by row index.
	 */
	private TableHeader tableHeader = new TableHeader();

	/**
	 * 初始化数据XML文档
	 */
	public void initializationThreshold() {
		// Builds the default rows and headers from ThresholdTableUtil and writes them to
		// threshold.xml; on failure the error is only logged and the file may not exist.
		ThresholdTableUtil thresholdTableUtil = new ThresholdTableUtil();
		List<String> headers = thresholdTableUtil.getNewThresholdBasicHeader();
		List<List<Object>> list = thresholdTableUtil.getThresholdBasic();
		try {
			fileUtil.createThreshold(getThresholdPath(), "threshold", list, headers);
		} catch (DocumentException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 通过XML读文件数据到表格
	 * 
	 * @param filePath
	 */
	public List<List<Object>> readThresholdList(String filePath) {
		// Stays null if reading fails, so callers must handle a null result as well as a list.
		List<List<Object>> list = null;

		try {
			list = fileUtil.read(filePath);
			List<String> name = tableHeader.getThresholdTableName();
			// The first cell of row i is replaced by the i-th localized name, so the file's row
			// order must match the order of getThresholdTableName; a file with more rows than
			// names stops with an index error.
			for (int i = 0; i < list.size(); i++) {
				list.get(i).remove(0);
				list.get(i).add(0, name.get(i));
			}
		} catch (FileNotFoundException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (DocumentException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 保存修改到XML
	 * 
	 * @return 成功为true
	 */
	public boolean saveThresholdList(List<List<Object>> list, List<String> header) {
		// true is returned only when save returned without a checked exception; any
		// DocumentException or IOException leaves it false.
		boolean flag = false;
		try {
			fileUtil.save(list, header);
			flag = true;
		} catch (DocumentException e) {
			log.error(e);
			e.printStackTrace();
		} catch (IOException e) {
			log.error(e);
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param fileurl 文件全路径
	 * @return 真或假
	 */
	public boolean fileExits(String fileurl) {
		return fileBasicProcess.fileExist(fileurl);
	}

	/**
	 * 历史异常查询
	 * 
	 * @param startDate
	 *            起始日期
	 * @param endDate
	 *            结束日期
	 * @return 返回报警信息List
	 */
	public List<List<Object>> queryWarningHistory(Date startDate, Date endDate, String historyPath) {
		List<List<Object>> list = new ArrayList<List<Object>>();
		try {
			// With both bounds absent the whole file is returned unfiltered; getWarningList may
			// return null here on a parse error.
			if (null == startDate && null == endDate) {
				list = getWarningList(historyPath);
				return list;
			}
			Date date = null;
			// Each row is tested by its own time, so alerts written in the same second are each
			// listed once. A missing bound leaves that side open.
			for (List<Object> row : fileUtil.read(historyPath)) {
				// The first cell of each row is its time string. A ParseException leaves the loop,
				// so the rows matched before the bad one are still returned.
				date = fileUtil.fomatStringDate((String) row.get(0));
				// Both bounds are inclusive. For example, a start of 10:00 and an end of 11:00
				// keep rows stamped exactly 10:00 or 11:00, and a null start keeps every row up to
				// 11:00.
				if ((null == startDate || startDate.before(date) || startDate.equals(date)) && (null == endDate || endDate.after(date) || endDate.equals(date)))
					list.add(row);
			}
		} catch (FileNotFoundException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (DocumentException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (ParseException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 删除节点
	 * 
	 * @param historyPath
	 *            XML文件路径
	 * @param time
	 *            时间字符串
	 * @param type
	 *            类型字符串
	 * @return
	 */
	public boolean delete(String historyPath, String time, String type) {
		boolean flag = false;
		try {
			// A null node short-circuits the condition, so flag stays false and getParent is never
			// called.
			Node node = getNodeByIndex(historyPath, time, type);
			flag = node != null && node.getParent().remove(node);
			// The save runs whether or not a node was removed.
			fileBasicProcess.saveXMLFile(historyPath);
		} catch (DocumentException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 通过时间和类型获取节点
	 * 
	 * @param historyPath
	 *            XML文件
	 * @param time
	 *            时间字符串
	 * @param type
	 *            类型
	 * @return 节点
	 * @throws DocumentException
	 */
	public Node getNodeByIndex(String historyPath, String time, String type) throws DocumentException {
		Document document = fileBasicProcess.read(historyPath);
		StringBuffer xpathBuffer = new StringBuffer();
		// The XPath matches alert elements under root whose time and type attributes equal the
		// arguments. For type cpu it becomes /root/alert[@time='…' and @type='cpu'].
		xpathBuffer.append("/root/alert[@time='");
		xpathBuffer.append(time);
		xpathBuffer.append("' and @type='");
		xpathBuffer.append(type);
		xpathBuffer.append("']");
		String xpath = xpathBuffer.toString();
		// selectSingleNode returns the first matching node in document order, or null when none
		// matches.
		Node node = document.selectSingleNode(xpath);
		return node;
	}

	/**
	 * 通过时间获取符合条件的记录（多条时为最后一条）
	 * 
	 * @param time
	 *            时间
	 * @param historyPath
	 *            XML路径
	 * @return 属性值及文本组成的List
	 * @throws DocumentException
	 */
	public List<Object> getListByTime(String historyPath, String time) throws DocumentException {
		Document document = fileBasicProcess.read(historyPath);
		StringBuffer xpathBuffer = new StringBuffer();
		// Only the time attribute is matched here, so alerts of any type written at that time all
		// qualify.
		xpathBuffer.append("/root/alert[@time='");
		xpathBuffer.append(time);
		xpathBuffer.append("']");
		String xpath = xpathBuffer.toString();

		List<Object> result = null;
		List<Node> nodeList = document.selectNodes(xpath);
		Iterator<Node> iter = nodeList.iterator();
		List<Object> list = null;
		// result is reassigned for each match, so only the last matching alert in document order
		// is returned, and null when there is none.
		while (iter.hasNext()) {
			list = new ArrayList<Object>();
			Element nodeElement = (Element) iter.next();
			// Attribute values are added in the element's attribute order, and the element text is
			// always appended as the final entry.
			Iterator<Attribute> iterAttr = nodeElement.attributeIterator();
			while (iterAttr.hasNext()) {
				list.add(iterAttr.next().getValue());
			}
			list.add(nodeElement.getText());
			result = list;
		}
		return result;
	}

	/**
	 * 获取异常列表
	 * 
	 * @return 返回List<List>
	 */
	public List<List<Object>> getWarningList(String historyPath) throws FileNotFoundException {
		// A DocumentException is logged and yields null, while FileNotFoundException propagates to
		// the caller; queryWarningHistory catches it.
		List<List<Object>> list = null;
		try {
			list = fileUtil.read(historyPath);
		} catch (DocumentException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 将不同的性能信息与对应的阀值进行分析比较，判断是否出现了异常
	 * 
	 * @param type
	 *            性能信息类型，例如cpu，memory，disk...
	 * @param value
	 *            性能信息量化的的某个单项目的值
	 */
	public synchronized void alertInformation(String type, double value) {
		// One decimal place, so a value of 85.26 prints as 85.3 in the messages for percentage and
		// KB metrics.
		DecimalFormat df = new DecimalFormat("0.0");
		// These are independent ifs compared by exact string. A type that matches none does
		// nothing, and a null type throws NullPointerException at the first equals.
		if (type.equals("cpu")) {
			double warningCpuValue = Threshold.getCpuWarning();
			double seriousCpuValue = Threshold.getCpuSerious();
			// The trailing true means values at or above the thresholds are abnormal.
			addWarning(type, value, UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.cpuUse") + df.format(value) + "%", UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.cpuWarning"), warningCpuValue, seriousCpuValue, true);
		}
		if (type.equals("freeSpace")) {
			double warningDataFileValue = Threshold.getDataFileWarning();
			double seriousDataFileValue = Threshold.getDataFileSerious();
			addWarning(type, value, UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.dataFileUse") + df.format(value) + "%", UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.dataFileWarning"), warningDataFileValue, seriousDataFileValue, true);
		}
		if (type.equals("audit")) {
			double warningAuditFileValue = Threshold.getAuditFileWarning();
			double seriousAuditFileValue = Threshold.getAuditFileSerious();
			addWarning(type, value, UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.auditFileUse") + df.format(value) + "%", UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.auditFileWarning"), warningAuditFileValue, seriousAuditFileValue, true);
		}
		if (type.equals("memory")) {
			double warningMemoryValue = Threshold.getMemoryWarning();
			double seriousMemoryValue = Threshold.getMemorySerious();
			// Memory and the two IO types print the value with a KB suffix rather than a percent.
			addWarning(type, value, UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.memoryUse") + df.format(value) + "KB", UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.memoryWarning"), warningMemoryValue, seriousMemoryValue, true);
		}
		if (type.equals("disk")) {
			double warningDiskValue = Threshold.getDisKstoreWarning();
			double seriousDiskValue = Threshold.getDisKstoreSerious();

			addWarning(type, value, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.disKstore") + df.format(value) + "%", UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.diskWarning"), warningDiskValue, seriousDiskValue, true);

		}
		if (type.equals("ioSend")) {
			double warningIoSendValue = Threshold.getIoSendWarning();
			double seriousIoSendValue = Threshold.getIoSendSerious();
			addWarning(type, value, UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.dataIOSend") + df.format(value) + "KB", UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.dataIOSend"), warningIoSendValue, seriousIoSendValue, true);
		}
		if (type.equals("ioRecv")) {
			double warningIoReceiveValue = Threshold.getIoReceiveWarning();
			double seriousIoReceiveValue = Threshold.getIoReceiveSerious();
			addWarning(type, value, UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.dataIOReceive") + df.format(value) + "KB", UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.dataIOReceive"), warningIoReceiveValue, seriousIoReceiveValue, true);
		}
		if (type.equals("cacheHit")) {
			double warningCacheBufferValue = Threshold.getCacheBufferWarning();
			double seriousCacheBufferValue = Threshold.getCacheBufferSerious();
			// The cast truncates toward zero, so 59.9 prints as 59%. The false flag makes low hit
			// rates the abnormal case.
			addWarning(type, value, UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.cacheHit") + (int) value + "%", UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.cacheHit"), warningCacheBufferValue, seriousCacheBufferValue, false);
		}
		if (type.equals("spcHit")) {
			double warningSpcHitValue = Threshold.getSpcHitWarning();
			double seriousSpcHitValue = Threshold.getSpcHitSerious();
			addWarning(type, value, UniverLanguage.getString("ui.active.SystemCacheChart.sqchit") + (int) value + "%", UniverLanguage.getString("ui.active.SystemCacheChart.sqchit"), warningSpcHitValue, seriousSpcHitValue, false);
		}
		if (type.equals("dataRead")) {
			double warningDataReadValue = Threshold.getDataReadWarning();
			double seriousDataReadValue = Threshold.getDataReadSerious();
			// The read and write counters concatenate the raw double, so 12 prints as 12.0
			// followed by the localized count suffix.
			addWarning(type, value, UniverLanguage.getString("PreferencesApp.dataFileRead") + value + UniverLanguage.getString("PreferencesApp.count"), UniverLanguage.getString("PreferencesApp.dataFileRead"), warningDataReadValue, seriousDataReadValue, true);
		}
		if (type.equals("dataWrite")) {
			double warningDataWriteValue = Threshold.getDataWriteWarning();
			double seriousDataWriteValue = Threshold.getDataWriteSerious();
			addWarning(type, value, UniverLanguage.getString("PreferencesApp.dataFileWrite") + value + UniverLanguage.getString("PreferencesApp.count"), UniverLanguage.getString("PreferencesApp.dataFileWrite"), warningDataWriteValue, seriousDataWriteValue, true);
		}
		if (type.equals("logRead")) {
			double warningLogReadValue = Threshold.getLogReadWarning();
			double seriousLogReadValue = Threshold.getLogReadSerious();
			addWarning(type, value, UniverLanguage.getString("PreferencesApp.logFileRead") + value + UniverLanguage.getString("PreferencesApp.count"), UniverLanguage.getString("PreferencesApp.logFileRead"), warningLogReadValue, seriousLogReadValue, true);
		}
		if (type.equals("logWrite")) {
			double warningLogWriteValue = Threshold.getLogWriteWarning();
			double seriousLogWriteValue = Threshold.getLogWriteSerious();
			addWarning(type, value, UniverLanguage.getString("PreferencesApp.logFileWrite") + value + UniverLanguage.getString("PreferencesApp.count"), UniverLanguage.getString("PreferencesApp.logFileWrite"), warningLogWriteValue, seriousLogWriteValue, true);
		}
		if (type.equals("ctrlRead")) {
			double warningCtrlReadValue = Threshold.getCtrlReadWarning();
			double seriousCtrlReadValue = Threshold.getCtrlReadSerious();
			addWarning(type, value, UniverLanguage.getString("PreferencesApp.ctrlFileRead") + value + UniverLanguage.getString("PreferencesApp.count"), UniverLanguage.getString("PreferencesApp.ctrlFileRead"), warningCtrlReadValue, seriousCtrlReadValue, true);
		}
		if (type.equals("ctrlWrite")) {
			double warningCtrlWriteValue = Threshold.getCtrlWriteWarning();
			double seriousCtrlWriteValue = Threshold.getCtrlWriteSerious();
			addWarning(type, value, UniverLanguage.getString("PreferencesApp.ctrlFileWrite") + value + UniverLanguage.getString("PreferencesApp.count"), UniverLanguage.getString("PreferencesApp.ctrlFileWrite"), warningCtrlWriteValue, seriousCtrlWriteValue, true);
		}
		if (type.equals("bufferRead")) {
			double warningBufferReadValue = Threshold.getBufferReadWarning();
			double seriousBufferReadValue = Threshold.getBufferReadSerious();
			addWarning(type, value, UniverLanguage.getString("PreferencesApp.bufferRead") + value + UniverLanguage.getString("PreferencesApp.count"), UniverLanguage.getString("PreferencesApp.bufferRead"), warningBufferReadValue, seriousBufferReadValue, true);
		}
		if (type.equals("bufferWrite")) {
			double warningBufferWriteValue = Threshold.getBufferWriteWarning();
			double seriousBufferWriteValue = Threshold.getBufferWriteSerious();
			addWarning(type, value, UniverLanguage.getString("PreferencesApp.bufferWrite") + value + UniverLanguage.getString("PreferencesApp.count"), UniverLanguage.getString("PreferencesApp.bufferWrite"), warningBufferWriteValue, seriousBufferWriteValue, true);
		}
	}

	// higherAbnormal表示大于阀值是否为异常的标志
	private void addWarning(String type, double value, String description, String typeName, double warningValue, double seriousValue, boolean higherAbnormal) {
		// Both collections come from AlertThread and are shared with it; this method only adds to
		// them.
		List<Warning> list = AlertThread.getListWarning();
		Map<String, Warning> mapWarn = AlertThread.getMapWarning();
		// A type is graded only while AlertThread's map has no entry for it. Once an entity is put
		// there, later samples of that type are ignored while the entry remains.
		if (mapWarn.get(type) == null) {
			String serious = UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.serious");
			String warning = UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.warning");
			String normal = UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.normal");

			// The cached entity is created on first use and then reused, so its fields always
			// reflect the latest graded sample of that type.
			Warning warningEntity = mapWarning.get(type);
			if (null == warningEntity) {
				warningEntity = new Warning();
				mapWarning.put(type, warningEntity);
			}

			String seriousPrefix = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.AlertOutBox.info.serious");
			String warningPrefix = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.AlertOutBox.info.warning");
			// 针对cpu和memory超过阀值为异常提示，而Cache, SPC cache Ratio为低于阀值为预警提示进行的分段处理
			if (higherAbnormal) {
				// With the CPU warning bound at 70 and the serious bound at 90, a value of 95 is
				// serious, 85 is warning, and 50 is normal with crruentStat true and no prefix.
				if (value >= seriousValue) {
					warningEntity.setCrruentStat(false);
					warningEntity.setType(typeName);
					warningEntity.setDegree(serious);
					warningEntity.setDescription(seriousPrefix + description);
				} else if (value >= warningValue) {
					warningEntity.setCrruentStat(false);
					warningEntity.setType(typeName);
					warningEntity.setDegree(warning);
					warningEntity.setDescription(warningPrefix + description);
				} else {
					warningEntity.setCrruentStat(true);
					warningEntity.setType(typeName);
					warningEntity.setDegree(normal);
					warningEntity.setDescription(description);
				}
			} else {
				// Here the serious bound is the lower one, so it is checked first.
				if (value <= seriousValue) {
					// With the cache warning bound at 80 and the serious bound at 50, a value of
					// 40 is serious, 60 falls to the warning branch, and 90 is normal.
					warningEntity.setCrruentStat(false);
					warningEntity.setType(typeName);
					warningEntity.setDegree(serious);
					warningEntity.setDescription(seriousPrefix + description);
				} else if (value <= warningValue) {
					warningEntity.setCrruentStat(false);
					warningEntity.setType(typeName);
					warningEntity.setDegree(warning);
					warningEntity.setDescription(warningPrefix + description);
				} else {
					warningEntity.setCrruentStat(true);
					warningEntity.setType(typeName);
					warningEntity.setDegree(normal);
					warningEntity.setDescription(description);
				}
			}

			// alertInformation already holds this object's monitor when it calls here, and Java
			// monitors are reentrant, so this block adds no new wait.
			synchronized (this) {
				// The entity is published to the shared list and map only when the state just set
				// differs from its isNormalValue flag. crruentStat is true only in the normal
				// branches.
				if (warningEntity.isCrruentStat() != warningEntity.isNormalValue()) {
					list.add(warningEntity);
					mapWarn.put(type, warningEntity);
				}
			}
		}
	}

	/**
	 * 初始化阀值实体
	 */
	public static void initThreshodEntity() {
		// Static, so it rebuilds the same threshold.xml path that getThresholdPath gives.
		FileUtil fileUtil = new FileUtil();
		ThresholdUtil util = new ThresholdUtil();

		StringBuffer buffer = new StringBuffer(SystemParameterEntity.getDefaultUrl());
		buffer.append(File.separator);
		buffer.append("threshold.xml");
		try {
			List<List<Object>> result = fileUtil.read(buffer.toString());
			int len = result.size();
			for (int i = 0; i < len; i++) {
				List<Object> list = result.get(i);
				// Column 0 is the row's name, column 2 the warning bound and column 3 the serious
				// bound; column 1 is not read here.
				String name = (String) list.get(0);
				String warningValue = (String) list.get(2);
				String seriousValue = (String) list.get(3);
				// Each name is compared against the ThresholdUtil labels. Rows with no matching
				// label change nothing, and a non-numeric bound throws NumberFormatException,
				// which is not caught here.
				if (name.equals(util.getCpuUsedRate())) {
					Threshold.setCpuWarning(Double.parseDouble(warningValue));
					Threshold.setCpuSerious(Double.parseDouble(seriousValue));
				}
				if (name.equals(util.getDisKstoreOccupideRate())) {
					Threshold.setDisKstoreWarning(Double.parseDouble(warningValue));
					Threshold.setDisKstoreSerious(Double.parseDouble(seriousValue));
				}
				if (name.equals(util.getMemoryUsed())) {
					Threshold.setMemoryWarning(Double.parseDouble(warningValue));
					Threshold.setMemorySerious(Double.parseDouble(seriousValue));
				}
				if (name.equals(util.getIoSendByte())) {
					Threshold.setIoSendWarning(Double.parseDouble(warningValue));
					Threshold.setIoSendSerious(Double.parseDouble(seriousValue));
				}
				if (name.equals(util.getIoReceiveByte())) {
					Threshold.setIoReceiveWarning(Double.parseDouble(warningValue));
					Threshold.setIoReceiveSerious(Double.parseDouble(seriousValue));
				}
				if (name.equals(util.getDataFileUsedRate())) {
					Threshold.setDataFileWarning(Double.parseDouble(warningValue));
					Threshold.setDataFileSerious(Double.parseDouble(seriousValue));
				}
				if (name.equals(util.getAuditFileUsedRate())) {
					Threshold.setAuditFileWarning(Double.parseDouble(warningValue));
					Threshold.setAuditFileSerious(Double.parseDouble(seriousValue));
				}
				if (name.equals(util.getCacheHitRate())) {
					Threshold.setCacheBufferWarning(Double.parseDouble(warningValue));
					Threshold.setCacheBufferSerious(Double.parseDouble(seriousValue));
				}
				if (name.equals(util.getSpcHitRate())) {
					Threshold.setSpcHitWarning(Double.parseDouble(warningValue));
					Threshold.setSpcHitSerious(Double.parseDouble(seriousValue));
				}
				if (name.equals(util.getDataFileRead())) {
					Threshold.setDataReadWarning(Double.parseDouble(warningValue));
					Threshold.setDataReadSerious(Double.parseDouble(seriousValue));
				}
				if (name.equals(util.getDataFileWrite())) {
					Threshold.setDataWriteWarning(Double.parseDouble(warningValue));
					Threshold.setDataWriteSerious(Double.parseDouble(seriousValue));
				}
				if (name.equals(util.getLogFileRead())) {
					Threshold.setLogReadWarning(Double.parseDouble(warningValue));
					Threshold.setLogReadSerious(Double.parseDouble(seriousValue));
				}
				if (name.equals(util.getLogFileWrite())) {
					Threshold.setLogWriteWarning(Double.parseDouble(warningValue));
					Threshold.setLogWriteSerious(Double.parseDouble(seriousValue));
				}
				if (name.equals(util.getControlFileRead())) {
					Threshold.setCtrlReadWarning(Double.parseDouble(warningValue));
					Threshold.setCtrlReadSerious(Double.parseDouble(seriousValue));
				}
				if (name.equals(util.getControlFileWrite())) {
					Threshold.setCtrlWriteWarning(Double.parseDouble(warningValue));
					Threshold.setCtrlWriteSerious(Double.parseDouble(seriousValue));
				}
				if (name.equals(util.getBufferRead())) {
					Threshold.setBufferReadWarning(Double.parseDouble(warningValue));
					Threshold.setBufferReadSerious(Double.parseDouble(seriousValue));
				}
				if (name.equals(util.getBufferWrite())) {
					Threshold.setBufferWriteWarning(Double.parseDouble(warningValue));
					Threshold.setBufferWriteSerious(Double.parseDouble(seriousValue));
				}
			}
		} catch (FileNotFoundException e) {
			log.error(e.getStackTrace());
			e.printStackTrace();
		} catch (DocumentException e) {
			log.error(e.getStackTrace());
			e.printStackTrace();
		}
	}

	/**
	 * 初始化服务端建议
	 * 
	 */
	public void initSuggestThreshold() {
		FileUtil fileUtil = new FileUtil();
		ThresholdUtil util = new ThresholdUtil();

		// Reads the suggestion file that createSuggestXml writes, at the same path getSuggestPath
		// returns.
		String path = SystemParameterEntity.getDefaultUrl() + File.separator + "suggestThreshold.xml";

		try {
			List<List<Object>> result = fileUtil.read(path);
			int len = result.size();
			for (int i = 0; i < len; i++) {
				List<Object> list = result.get(i);
				String name = (String) list.get(0);
				// Suggestion rows carry a single value in column 1 instead of a warning and
				// serious pair.
				String value = (String) list.get(1);
				// This overwrites the disk warning bound, so when it runs after initThreshodEntity
				// the suggested value replaces the one from threshold.xml.
				if (name.equals(util.getDisKstoreOccupideRate()))
					Threshold.setDisKstoreWarning(Double.parseDouble(value));
				if (name.equals(util.getDataFileExtendCount()))
					Threshold.setDataFileCountWarning(Integer.parseInt(value));
			}
		} catch (FileNotFoundException e) {
			log.error(e.getStackTrace());
			e.printStackTrace();
		} catch (DocumentException e) {
			log.error(e.getStackTrace());
			e.printStackTrace();
		}
	}

	/**
	 * 因为历史查询时需要界面给出Date对象，故将文本框中的转换为Date
	 * 
	 * @param start
	 * @return 日期
	 */
	public Date getDateFomat(JFormattedTextField start) {
		String sStart = start.getText();
		Date dateStart = null;
		try {
			// Blank or whitespace-only text returns null, and so does text that fails to parse.
			// queryWarningHistory treats either null as an open bound.
			if (!sStart.trim().equals(""))
				dateStart = fileUtil.fomatStringDate(sStart);
		} catch (ParseException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return dateStart;
	}

	/**
	 * 创建服务端XML文件
	 * 
	 */
	public void createSuggestXml() {
		String path = getSuggestPath();
		FileBasicProcess basicProcess = new FileBasicProcess();
		try {
			FileUtil.fileExist(SystemParameterEntity.getDefaultUrl());
			// New elements are appended to the root of whatever document read returns, and
			// existing threshold elements are not removed.
			Document document = basicProcess.read(path);
			Element rootElemnt = document.getRootElement();
			Element threshold_disk = rootElemnt.addElement("threshold");
			threshold_disk.addAttribute("type", "disk");
			// Both values are stored as attribute strings: 60 for the disk entry and 5 for the
			// expand entry.
			threshold_disk.addAttribute("value", "60");
			Element threshold_expand = rootElemnt.addElement("threshold");
			threshold_expand.addAttribute("type", "expand");
			threshold_expand.addAttribute("value", "5");
			basicProcess.saveXMLFile(path);
		} catch (DocumentException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 阀值XML路径
	 * 
	 * @return XML路径
	 */
	public String getThresholdPath() {
		// Built from the configured default directory each time it is called, so a change to that
		// directory is picked up on the next call.
		StringBuffer ab = new StringBuffer(SystemParameterEntity.getDefaultUrl());
		ab.append(File.separator);
		ab.append("threshold.xml");
		return ab.toString();
	}

	/**
	 * 建议XML路径
	 * 
	 * @return XML路径
	 */
	public String getSuggestPath() {
		StringBuffer ab = new StringBuffer(SystemParameterEntity.getDefaultUrl());
		ab.append(File.separator);
		ab.append("suggestThreshold.xml");
		return ab.toString();
	}
}
