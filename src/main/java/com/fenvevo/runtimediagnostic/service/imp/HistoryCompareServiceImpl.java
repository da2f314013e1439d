/*
 * Supports comparing saved snapshots of database statistics. It reads current counters from three
 * system views, and it lists, deletes and compares history entries kept in an XML file under the
 * contrast path. dataAnalysis fills shared state (each chosen entry's id and attribute map, plus
 * the union of attribute names), which the header, table and chart methods then read, so
 * dataAnalysis must run first. Entries are chosen through the registered check boxes. Value mode
 * shows each entry's raw value, and difference mode subtracts each entry from the one after it.
 */
package com.fenvevo.runtimediagnostic.service.imp;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.dao.imp.DataDAOImpl;
import com.fenvevo.runtimediagnostic.entity.CompareAnalysisChart;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.entity.WaitEventAttr;
import com.fenvevo.runtimediagnostic.util.ExceptionSQL;
import com.fenvevo.runtimediagnostic.util.FileBasicProcess;
import com.fenvevo.runtimediagnostic.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBox;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 历史记录对比分析
 *
 */
public class HistoryCompareServiceImpl {
	private Logger log=Logger.getLogger(HistoryCompareServiceImpl.class);
	private DataDAOImpl dataDaoImpl=new DataDAOImpl();
	private FileUtil fileUtil=new FileUtil();
	private FileBasicProcess fileBasicProcess=new FileBasicProcess();
	//用于存放历史记录的复选框
	private List<JCheckBox> checkList=new ArrayList<JCheckBox>();
    /**
     * Holds the texts of ticked boxes and is appended to by getSelectedList; its size sets the row
     * width in addList and addDiffrentList.
     */
    private List<String> selectList = new ArrayList<String>();
    //用于存放每条记录的属性的集合，一条记录为一个元素
    private List<Map<String,String>> listMap=new ArrayList<Map<String,String>>();
    //用于保存差异属性的set集合
    private Set<String> attrNameSet=new HashSet<String>();
    //用于保存每个JCheckBox的属性名，顺序的存放于集合中
    private List<String> attrListName=new ArrayList<String>();
    //用于存储表格中的属性，封装了（序号  属性名  差值0 差值1 差值2 ）
    private List<Object[]> listData=new ArrayList<Object[]>();
    //用于存放差值或者值的索引
    private List<String> numList=new ArrayList<String>();
	//xml文件位置
	private String url=SystemParameterEntity.getContrastPath()+File.separator+"historydata.xml";
	/**
	 * 获取当前数据库的属性值和属性名
	 */
	public  Map<String,Long> saveAllAttrValue(){
		// The three views feed one map keyed by NAME, EVENT and STAT_NAME, so a later view
		// overwrites an earlier key with the same name. All three queries share one Statement, and
		// JDBC closes the previous ResultSet when the Statement runs a new query, so each loop
		// must finish before the next query.
		Statement stmt = null;
		ResultSet rs = null;
		ResultSet rs1 = null;
		ResultSet rs2 = null;
		Map<String,Long> attrMap=null;
		try {
			stmt = dataDaoImpl.getConn().createStatement();
			rs = stmt.executeQuery(
					"select * from V$SYSSTAT");
			attrMap = new HashMap<String,Long>();
			while (rs.next()) {
				attrMap.put(rs.getString("NAME"),rs.getLong("VALUE"));
			}
			//保存V$SYSTEM_EVENT中的属性名和属性值
			 rs1 = stmt.executeQuery(
					"select * from  V$SYSTEM_EVENT");
			while(rs1.next()){
				// The column read for wait events is whatever WaitEventAttr currently names.
				attrMap.put(rs1.getString("EVENT"), rs1.getLong(WaitEventAttr.getWaitEventAttr()));
			}
			//保存V$INSTANCE_TIME_MODEL中的属性名和属性值
			rs2 = stmt.executeQuery(
					"select * from V$INSTANCE_TIME_MODEL;");
			while(rs2.next()){
				attrMap.put(rs2.getString("STAT_NAME"), rs2.getLong("VALUE"));
			}
		} catch (SQLException e) {
			log.error("error",e);
			e.printStackTrace();
			ExceptionSQL.alertException(e);
			// The finally block still closes the statement, the result sets and the connection
			// before this empty map reaches the caller.
			return new HashMap<String,Long>();
		}finally {
			try {
				if(null!=stmt){
					stmt.close();
				}
				if(null!=rs){
					rs.close();
				}
				if(null!=rs1){
					rs1.close();
				}
				if(null!=rs2){
					rs2.close();
				}
				dataDaoImpl.closeConn();
			} catch (SQLException e) {
				log.error("error",e);
				e.printStackTrace();
			}
		}
		return attrMap;
	}
	
	/**
	 * The caller receives open result sets and must close them together with their statements.
	 */
	public List<ResultSet> getAttributeResultSet(Connection conn){
		ResultSet rs = null;
		ResultSet rs1 = null;
		ResultSet rs2 = null;
		List<ResultSet> systemResultList=new ArrayList<ResultSet>();
		try {
			// 每个查询使用独立的Statement，使返回的结果集都保持打开
			 rs = conn.createStatement().executeQuery(
					"select * from V$STATNAME");
			 rs1 = conn.createStatement().executeQuery(
					"select * from V$SYSTEM_EVENT");
			rs2 = conn.createStatement().executeQuery(
					"select * from V$INSTANCE_TIME_MODEL;");
			// The list order is fixed: statistic names, system events, then the time model.
			systemResultList.add(rs); 
			systemResultList.add(rs1);
			systemResultList.add(rs2);
			
		} catch (SQLException e) {
			log.error("error",e);
			e.printStackTrace();
			ExceptionSQL.alertException(e);
			// If a later query fails, result sets already opened are closed with their statements.
			for (ResultSet opened : new ResultSet[] { rs, rs1 }) {
				try {
					if (opened != null) {
						opened.getStatement().close();
					}
				} catch (SQLException e1) {
					log.error("error", e1);
				}
			}
			return new ArrayList<ResultSet>();
		}
		return systemResultList;
		
	}
	/**
	 * 查询当前XML文件中历史记录的所有名称
	 */
	public List<String> getQueryList(){
		List<String> nodes=new ArrayList<String>();
		try {
			// Reads the "id" attribute of each history entry; a missing file or a parse error
			// leaves the list empty.
			nodes = fileUtil.getTimeList(url, "id");
		} catch (FileNotFoundException e) {
			log.error("error",e);
			e.printStackTrace();
		} catch (DocumentException e) {
			log.error("error",e);
			e.printStackTrace();
		}
		return nodes;
	}
	

	/**
	 * Removes every history element whose id appears in nodes and saves the file after each
	 * matched id. The result reflects only the last removal, and it is false when nothing matched.
	 */
	public boolean delete(List<String> nodes){
		boolean isDelete=false;
		try {
			List<String> values=getQueryList();
			//当前Xml中存在的元素名称集合
		    for(String queryField:values){
		    	if(nodes.contains(queryField)){
	    			//删除此元素
	    				List<Element> eleList=this.getElementByName(queryField, url);
					    for (int i = 0; i < eleList.size(); i++) {
							    isDelete=eleList.get(i).getParent().remove(eleList.get(i));
						  }
					    fileBasicProcess.saveXMLFile(url);
	    			}
		    	}
		} catch (DocumentException e) {
			log.error("error",e);
			e.printStackTrace();
		} catch (IOException e) {
			log.error("error",e);
			e.printStackTrace();
		}
		return isDelete;
	}
	
	
	/**
	 * 读取xml文件，按元素属性名取元素
	 * @param elementAttrValue
	 * @throws DocumentException 
	 */
	public List<Element> getElementByName(String elementAttrValue,String xmlFileUrl) throws DocumentException{
		Document document = fileBasicProcess.read(xmlFileUrl);
		StringBuffer xpath=new StringBuffer();
		// Selects the history elements under root whose id attribute equals the given value.
		xpath.append("/root/history[@id='");
		xpath.append(elementAttrValue);
		xpath.append("']");
		List<Element> elements = document.selectNodes(xpath.toString()); 
		return elements;
	}
	

	
	
	/**
	 * 获取xml文件中所有元素的信息
	 * 
	 * @throws DocumentException 
	 */
	public List<Element> getElements() throws DocumentException{
		Document document=fileBasicProcess.read(url);
		List<Element> eleList=document.selectNodes("/root/history");
		return eleList;
	}
	
	
	//数据处理
	/**
	 * 实现对属性差值的处理
	 */
	public void dataAnalysis(){
		try {
			List<Element>  eleList=this.getElements();
			for(int i=0;i<eleList.size();i++){
				Element ele=eleList.get(i);
				String  id=ele.attributeValue("id");
				// getSelectedList appends, so clearing first keeps the selected names from piling
				// up across loop passes.
				selectList.clear();
				if(this.getSelectedList(true).contains(id)){
					Map<String,String> map=new HashMap<String,String>();
					String nodeStr=ele.getText();
					// The text "#a@1#b@2" splits into "", "a@1" and "b@2"; the empty piece is
					// skipped, and each other piece splits on '@' into a name and a value.
					String[] attrStr=nodeStr.split("#");
					for(int j=0;j<attrStr.length;j++){		
						String attr=attrStr[j];
						if(!attr.equals("")){
							String[] s=attr.split("@");
							map.put(s[0], s[1]);
							attrNameSet.add(s[0]);
						}
					}
					// attrListName and listMap grow together, so index i holds one entry's id and
					// map. Nothing here clears them or attrNameSet, so a second call appends to
					// them.
					attrListName.add(id);
					listMap.add(map);
				}
			}
		} catch (DocumentException e) {
			log.error("error",e);
			e.printStackTrace();
		}
	}
	
	/**
	 * 处理属性名集合
	 */
	 public List<String> handleAttrListName(){
			List<String> tableHeads=new ArrayList<String>();
			tableHeads.add(UniverLanguage.getString("AnalysisChart.index"));
			tableHeads.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.AttributeName"));
			for(String attrStr:attrListName){
				tableHeads.add(attrStr);
			}
		return 	tableHeads;
	 }
	 	 
	 /**
	  * 返回表头集合
	  */
	public List<String> handleTableName() {
		List<String> tableHeads=new ArrayList<String>();
		tableHeads.add(UniverLanguage.getString("AnalysisChart.index"));
		tableHeads.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.AttributeName"));
		int size=attrListName.size();
		// Each adjacent pair of entries gets one header, so ids A, B and C give "B to A diff" and
		// "C to B diff", using the localized words.
		for(int i=0;i<size-1;i++){
			tableHeads.add(attrListName.get(i+1)+UniverLanguage.getString("SelectPhotoAnalysis.to")+attrListName.get(i)+UniverLanguage.getString("AnalysisChart.diffValue"));
		}
		return tableHeads;
	}

	/**
	 * 处理集合，去除前两列，用于图表头
	 */
   public List<String> getHandleTableName(){
	   List<String> nameList=new ArrayList<String>();
	   List<String> headName=this.handleTableName();
	   // Drops the index and attribute-name headers, which leaves only the difference headers.
	   for(int i=0;i<headName.size()-2;i++){
		   nameList.add(headName.get(i+2));
	   }
	   return nameList;
   }
   
	/**
	 * 处理集合属性名集合中的数据，为了方便通过JTable表格显示数据
	 * 通过循环获取表格中的数据
	 * @param call 判断按值还是按差值来计算，true代表差值，false代表值
	 */
	public List<Object[]> handleListData(boolean call){
		// Rows follow HashSet iteration order, not sorted order. numList is not cleared, so each
		// call adds another run of indexes.
		Iterator<String> iter=attrNameSet.iterator();
		 listData.clear();
		Object[] object;
		 int i=-1;
		 while(iter.hasNext()){
			 String  str=iter.next();
			 i++;
			 if(!call){
				 object=this.addList(str,i);
			 }else{
				 object=this.addDiffrentList(str,i);
			 }
			 listData.add(object);
			 numList.add(String.valueOf(i));
		 }
	return  listData;
	}
	
	/**
	 * 求各常数值的数据
	 * @param str
	 */
	private Object[] addList(String str,int index){
		 // Each row holds the index, the name and one cell per entry; a missing value becomes "".
		 // The width assumes selectList has as many names as listMap has maps.
		 Object[] object=new Object[selectList.size()+2];
		 object[0]=index;
		 object[1]=str;
		for(int i=0;i<listMap.size();i++){
			String value=listMap.get(i).get(str);
			if(null==value){
				object[i+2]="";	
			}else{
				object[i+2]=Long.parseLong(value);
			}
		}
	return object;	
	}
	
    /**
     * 获取各个属性的差值
     * @param str
     */
	public Object[] addDiffrentList(String str,int index){
		 // n entries give n - 1 difference cells: values 10 then 15 give 5, a missing earlier
		 // value gives the later value, and a missing later value gives the earlier value negated.
		 Object[] object=new Object[selectList.size()+1];
		 object[0]=index;
		 object[1]=str;
		for(int i=1;i<listMap.size();i++){
			Map<String,String> map1=listMap.get(i-1);
			Map<String,String> map2=listMap.get(i);
			String value1=map1.get(str);
			String value2=map2.get(str);
			if(null==value1&&null==value2){
				object[i+1]="";	
			}else if(null==value1){//若前面为空，后面存在，则差值为正数
				object[i+1]=Long.parseLong(value2);	
			}else if(null==value2){//若后面为空，前面存在，则差值为负数
				object[i+1]=-Long.parseLong(value1);	
			}else{//减数为前面，被减为后面
				object[i+1]=Long.parseLong(value2)-Long.parseLong(value1);	
			}
		}
	return object;	
	}
	
	//获取选择的数据
	/**
	 * 获取JCheckBox中被选中的属性名
	 * @param isRemove 值为true时才将被选中的属性名加入集合
	 */
	public List<String> getSelectedList(boolean isRemove){
		// With isRemove false, nothing is added and the current list is returned unchanged.
		for (int i = 0; i < checkList.size(); i++) {
			JCheckBox box=checkList.get(i);
            if (box.isSelected()&&isRemove) {
            	selectList.add(box.getText());
            }
          }
		return selectList;
	}
	
	/**
	 * 清除CheckList原有的选中属性
	 */
	public void removeCheckList(){
		for (int i = 0; i < checkList.size(); i++) {
			JCheckBox box=checkList.get(i);
			box.setSelected(false);
		}
	}
	 
	//获取图表
	/**
	 * 获取图表纵向坐标名称
	 */
	public String[] getChartVerticalTitle() {
		// The axis titles are the row indexes stored in numList, as text.
		List<String> iDs=this.getNumList();
		String []string=new String[iDs.size()];
		for (int i = 0; i < iDs.size(); i++) {
			string[i]=iDs.get(i);
		}
		return string;
	}
	/**
	 * 绘制图表名称，通过boolean型的值确认是绘制值图表还是差值图表
	 * @param call boolean型，true代表绘差值图表，false 代表值图表
	 */
	public String getChartTitle(boolean call){
		if(call){
			return UniverLanguage.getString("SelectPhotoAnalysis.differentialChart");
		}else{
			return	UniverLanguage.getString("SelectPhotoAnalysis.valueChart");
		}
	}
	
	/**
	 * 根据差值和原始值获取图表数据集合，去除了前两列中的序号和属性名
	 * @param call boolean型，true代表差值
	 */
	public List<Object[]> getChartData(boolean call){
		List<Object[]> chartDataList=new ArrayList<Object[]>();
		List<Object[]> dataList=this.handleListData(call);
		for(int i=0;i<dataList.size();i++){
			Object[] data=dataList.get(i);
			Object[] dataNew=new Object[data.length-2];
			for(int j=0;j<dataNew.length;j++){
				dataNew[j]=data[j+2];
			}
			chartDataList.add(dataNew);
		}
		return chartDataList;
	}
	/**
	 * 返回用于显示曲线图表的集合
	 * @param call
	 */
	public List<CompareAnalysisChart> getChartDataList(boolean call){
		List<Object[]>chartData=this.getChartData(call);
		List<CompareAnalysisChart> chartDataList=new ArrayList<CompareAnalysisChart>();
		// Transposes the data into one chart per data column, holding one value per attribute row;
		// an empty "" cell becomes 0.0.
		for(int i=0;i<chartData.get(0).length;i++){
			double []dataD= new double[chartData.size()];
			CompareAnalysisChart chart=new CompareAnalysisChart();
			for(int j=0;j<chartData.size();j++){
					if(chartData.get(j)[i].toString().equals("")){
						dataD[j]=0.0;
					}else{
						dataD[j]=Double.parseDouble(chartData.get(j)[i].toString());
					}
				chart.setData(dataD);
			}
			chartDataList.add(chart);
		}
		return chartDataList;
	}
	
	
	/**
	 * 获取表头
	 * @param call boolean值，true代表差值，false代表原值
	 * @return 返回表头值
	 */
	public List<String> getTableHeader(boolean call){
		// true gives the difference headers without the index and name columns; false gives the
		// entry ids.
		List<String> tableName=null;
		if(call){
			tableName=this.getHandleTableName();
		}else{
			tableName=this.getAttrListName();
		}
		return tableName;
	}
 		 
	// 图表绘制颜色
	public static List<Integer> getChartColor() {
		// Builds a new list of ten fixed integer colour values on every call.
		List<Integer> chartColor = new ArrayList<Integer>();
		chartColor.add(839679);
		chartColor.add(1048524);
		chartColor.add(13408563);
		chartColor.add(16724889);
		chartColor.add(16738047);
		chartColor.add(13382655);
		chartColor.add(6684774);
		chartColor.add(10079487);
		chartColor.add(6697881);
		chartColor.add(13311);
		return chartColor;
	}
	public void addCheckBox(JCheckBox jCheckBox){
		checkList.add(jCheckBox);
	}
	public List<String> getSelectList() {
		return selectList;
	}
	public List<JCheckBox> getCheckList() {
		return checkList;
	}
	public List<String> getAttrListName() {
		return attrListName;
	}
	public List<Object[]> getListData() {
		return listData;
	}
	public Set<String> getAttrNameSet() {
		return attrNameSet;
	}
	public List<Map<String, String>> getListMap() {
		return listMap;
	}
	public List<String> getNumList() {
		return numList;
	}
	
	public String [] getAttriName(){
		// A fixed list of eight wait-event column names: four base names, each with a microsecond
		// "_US" variant.
		String[] nameStr={"TOTAL_WAITS",
		"TOTAL_TIMEOUTS",
		"TIME_WAITED",
		"AVERAGE_WAIT",	
		"TOTAL_WAITS_US",
		"TOTAL_TIMEOUT_US",
		"TIME_WAITED_US",	
		"AVERAGE_WAIT_US"};
	return nameStr;
	}
}
