/*
 * Shows diagnostic events as a table inside a scroll pane. The constructor fetches the event rows
 * from DiagnosticManagerServiceImp and wraps them, with the service's header, in one
 * RunTimeJTabeMode. That same model backs both the displayed JTableHeaderToolTip and a
 * RuntimeJTable. refresh queries the service again and hands the new rows to
 * RuntimeJTable.updateData, while helpTopic opens a help page.
 */
package com.fenvevo.runtimediagnostic.ui.diagnosis;

import com.fenvevo.runtimediagnostic.service.imp.DiagnosticManagerServiceImp;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.ui.RunTimeJTabeMode;
import com.fenvevo.runtimediagnostic.ui.RuntimeJTable;
import com.fenvevo.runtimediagnostic.ui.cellrenderer.BackgroundCellRenderer;
import com.fenvevo.runtimediagnostic.ui.inter.HelpTopic;
import com.fenvevo.runtimediagnostic.ui.inter.Refresh;
import com.fenvevo.runtimediagnostic.util.HelpPath;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.TableColumnModel;

public class DiagnosticEventUI extends JPanel implements Refresh, HelpTopic{
	private static final long serialVersionUID = 1L;
	private DiagnosticManagerServiceImp diagnosticManagerServiceImp;
	private JTableHeaderToolTip diagnosticEventTable;
	private RunTimeJTabeMode model;
	
	/**
	 * Holds only the rows of the latest service query; every call to getListDiagnosticInfos
	 * overwrites it before returning it.
	 */
	private List<List <Object>> listDiagnosticInfos = null;
	private RuntimeJTable runtimeJTable;
	
	public DiagnosticEventUI() {
		// The service must exist before initUI runs, because createDiagnosticTable asks it for
		// both the rows and the header.
		diagnosticManagerServiceImp =new DiagnosticManagerServiceImp();
		initUI();
		//加载帮助文件
		MainFrame.oscarHelpBroker.setHelpIDString(this, "diagnosticevent.helpid");   		
	}

	public void initUI() {
		this.setLayout(new BorderLayout(0, 0));
		this.add(createDiagnosticTable() , BorderLayout.CENTER);
	}

		

		public JScrollPane createDiagnosticTable() {
			
			//表格模型 表头 表体
			model = new RunTimeJTabeMode(getListDiagnosticInfos(), diagnosticManagerServiceImp.getDiagnosticTabelHeader());
			diagnosticEventTable = new JTableHeaderToolTip(model);
			// Built on the same model object as the displayed table; refresh passes new rows
			// through this object rather than through diagnosticEventTable.
			runtimeJTable = new RuntimeJTable(model);
			//设置表格属性
			TableColumnModel columnModel = diagnosticEventTable.getColumnModel();
			// Every column of the displayed table gets its own BackgroundCellRenderer instance.
			for(int i = 0 ;i<columnModel.getColumnCount();i++){          
				columnModel.getColumn(i).setCellRenderer(new BackgroundCellRenderer());
			}
			JScrollPane Jscp = new JScrollPane();
			Jscp.getViewport().add(diagnosticEventTable);
			//设置边框
			Jscp.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED, new Color(8298690), 
					new Color(12241122), new Color(8298690), new Color(12241122)));
			return Jscp;
		}
	
		//获取诊断事件信息
		private void setListDiagnosticInfos() {
			this.listDiagnosticInfos= diagnosticManagerServiceImp.queryDiagnosticEvents();
		}
		
		/**
		 * Not a plain getter: each call runs a fresh service query first, so construction and
		 * every refresh each query the service once.
		 */
		public List<List<Object>> getListDiagnosticInfos() {
			setListDiagnosticInfos();
			return listDiagnosticInfos;
		}

		@Override
		public void refresh() {
			
			runtimeJTable.updateData(getListDiagnosticInfos());
				
		}

		public RunTimeJTabeMode getModel() {
			return model;
		}

		@Override
		public void helpTopic() {
			HelpPath helpID = new HelpPath("doc/Help/Documents/diagnosticeventset.htm");
			helpID.showID();
			
		}
}
