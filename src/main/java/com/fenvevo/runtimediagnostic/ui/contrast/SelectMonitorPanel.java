/*
 * Shows a modal dialog where the user picks which statistics to monitor, as check boxes spread
 * over tabs, and applies the picks to the shared CharMonitor state on OK. The constructor stores
 * its inputs and calls init, which builds the buttons and calls selectAndAddToJPanel. That method
 * reads three result sets over one connection and fills the tabs through addCheckBox and
 * addCheckBoxToList. Every data check box is collected in listJcheckBox. The OK handler compares
 * those boxes with listHasSelectAttr: it removes unchecked names from CharMonitor's
 * position-aligned lists and the bottom table, and it collects newly checked names in listNewAdd.
 */
package com.fenvevo.runtimediagnostic.ui.contrast;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.dao.imp.DataDAOImpl;
import com.fenvevo.runtimediagnostic.entity.WaitEventAttr;
import com.fenvevo.runtimediagnostic.service.imp.HistoryCompareServiceImpl;
import com.fenvevo.runtimediagnostic.util.ExceptionSQL;
import com.fenvevo.runtimediagnostic.util.SystemComponent;
import com.fenvevo.runtimediagnostic.util.SystemSizeUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import org.apache.log4j.Logger;

public class SelectMonitorPanel extends JDialog{
	private Logger logg = Logger.getLogger(SelectMonitorPanel.class);
	/**
	 * Every data check box from every tab, in query order; the select-all boxes are never added,
	 * so the OK handler sees only statistic names.
	 */
	private List<JCheckBox> listJcheckBox = new ArrayList<JCheckBox>();
	/**
	 * Names that are already monitored; a box starts checked when its text is contained here.
	 */
	private List<String> listHasSelectAttr;
	/**
	 * Names checked in this dialog that were not already in listHasSelectAttr; the OK handler
	 * fills it and hands it to CharMonitor.listNewAdd.
	 */
	private List<String> listNewAdd;
	private DataDAOImpl dataDaoImpl ;
	private JTabbedPane jtabbepane;
	private HistoryCompareServiceImpl historyCompareServiceImpl ;
	/**
	 * Chooser for the wait-event attribute, read by the OK handler.
	 */
	private JComboBox jc;
	private BottomJtable bottomTable;
	/**
	 * @param listHasSelectAttr   已选择的监控项
	 */
	public SelectMonitorPanel(List<String> listHasSelectAttr, HistoryDataMonitor historyDataMonitor, BottomJtable bottomTable){
		// The dialog is modal and init ends with setVisible(true), so this constructor returns
		// only after the dialog is disposed; callers can then read getListNewAdd.
		super(historyDataMonitor, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.title"),true);
		this.listHasSelectAttr = listHasSelectAttr;
		listNewAdd = new ArrayList<String>();
		dataDaoImpl = new DataDAOImpl();
		historyCompareServiceImpl = new HistoryCompareServiceImpl();
		this.bottomTable=bottomTable;
		// Runs last because the button adapters and the queries read the fields assigned above.
		init();
	}

	private void init() {
		final JPanel pJpanel=new JPanel(new BorderLayout());
		final JPanel pJpanel2=new JPanel();
		JButton pbutton=new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.sure"));
		// The adapter gets a reference to listJcheckBox while the list is still empty; it is
		// filled below by selectAndAddToJPanel and read only at click time.
		pbutton.addActionListener(new OkJButtonAdapter(listJcheckBox, listHasSelectAttr, this,bottomTable));
		JButton pbutton1=new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.close"));
		pbutton1.addActionListener(new CancelJButtonAdapter(this));
		pJpanel2.add(pbutton);
		pJpanel2.add(pbutton1);
		setLayout(new BorderLayout());
		jtabbepane=new JTabbedPane();
		// The tabbed pane must exist first, since addCheckBox and addCheckBoxToList add their tabs
		// to it.
		selectAndAddToJPanel();
		pJpanel.add(jtabbepane,BorderLayout.CENTER);
		pJpanel.add(pJpanel2,BorderLayout.SOUTH);
		setSize(new Dimension(SystemSizeUtil.getWith(400),SystemSizeUtil.getHeight(400)));
		SystemComponent.setComponentLocation(this);
		this.getContentPane().add(pJpanel,BorderLayout.CENTER);
		// Shown only after sizing and positioning; being modal, this call blocks until a button
		// disposes the dialog.
		setVisible(true);
	}

	private void selectAndAddToJPanel(){
		ResultSet waitEvent=null;
		ResultSet instanceTime=null;
		Connection conn = dataDaoImpl.getConn();
		SoftBevelBorder border=new SoftBevelBorder(BevelBorder.RAISED,new Color(0xf0f3f9),new Color(0x42586f),new Color(0x42586f),new Color(0x42586f));
		// The list is read by index: 0 holds rows with STAT_CLASS and STAT_NAME, 1 holds wait
		// events in column EVENT, and 2 holds instance-time rows in column STAT_NAME.
		List<ResultSet> attributeResultSet = historyCompareServiceImpl.getAttributeResultSet(conn);
		final FlowLayout pFlowLayout1=new FlowLayout();
		pFlowLayout1.setAlignment(FlowLayout.LEFT);
		final JPanel plabelJPanel=new JPanel(new BorderLayout());
		final JPanel pJpanel1=new JPanel();
		final JPanel pJpanel2=new JPanel();
		JPanel pJpanel3=new JPanel(new FlowLayout());
		pJpanel3.setLayout(pFlowLayout1);
		pJpanel3.setBorder(border);
		String[] attriName = historyCompareServiceImpl.getAttriName();
		JLabel label=new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.moniter"));
		jc=new JComboBox(attriName);
		jc.setSelectedItem(WaitEventAttr.getWaitEventAttr());
		// With an existing selection the attribute chooser is locked, so the attribute can be
		// changed only when nothing is yet selected.
		if(listHasSelectAttr!=null && !listHasSelectAttr.isEmpty()){
			jc.setEditable(false);
			jc.setEnabled(false);
		}
		pJpanel1.setLayout(new BoxLayout(pJpanel1, BoxLayout.Y_AXIS));
		pJpanel2.setLayout(new BoxLayout(pJpanel2, BoxLayout.Y_AXIS));
		// The chooser row sits above the wait-event panel. Because pJpanel2 has this parent,
		// addCheckBoxToList wraps the parent, so the wait-event tab also shows the chooser.
		// pJpanel1 has no parent and is wrapped alone.
		plabelJPanel.add(pJpanel3, BorderLayout.NORTH); 
		plabelJPanel.add(pJpanel2, BorderLayout.CENTER); 
		try {
			JCheckBox pbox=new JCheckBox(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.selectAll"));
			JCheckBox pbox1=new JCheckBox(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.SelectAll"));
			pJpanel3.add(label);
			pJpanel3.add(jc);
			ResultSet set = attributeResultSet.get(0);
			addCheckBox(set);
			// Each select-all box is added before the rows, so it becomes the first component of
			// its panel.
			pJpanel2.add(pbox);
			pJpanel1.add(pbox1);
			waitEvent = attributeResultSet.get(1);
			addCheckBoxToList(waitEvent, "EVENT", UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.waitEvent"), pJpanel2);
			instanceTime= attributeResultSet.get(2);
			addCheckBoxToList(instanceTime, "STAT_NAME", UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.instanceTime"), pJpanel1);
			// Listeners are attached only after the rows are added, because each listener keeps
			// the panel's components as they are at this moment.
			addCheckBoxListener(pJpanel2, pbox);
			addCheckBoxListener(pJpanel1, pbox1);
		} catch (SQLException e) {
			e.printStackTrace();
			ExceptionSQL.alertException(e);
		} finally{
			try {
				dataDaoImpl.closeConn();
			} catch (SQLException e) {
				logg.error("error", e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sorts the statistic rows into eight tabs by STAT_CLASS: the values 1, 2, 4, 8, 16, 32 and 64
	 * each get their own panel, and any other value, such as 3, goes to the last panel. For
	 * example, a row with class 8 lands in pJpanel4, the fourth tab.
	 */
	private void addCheckBox(ResultSet set) throws SQLException {
		JPanel pJpanel1=new JPanel();
		JPanel pJpanel2=new JPanel();
		JPanel pJpanel3=new JPanel();
		JPanel pJpanel4=new JPanel();
		JPanel pJpanel5=new JPanel();
		JPanel pJpanel6=new JPanel();
		JPanel pJpanel7=new JPanel();
		JPanel pJpanel8=new JPanel();
		JCheckBox pbox1=new JCheckBox(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.selectAll"));
		JCheckBox pbox2=new JCheckBox(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.selectAll"));
		JCheckBox pbox3=new JCheckBox(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.selectAll"));
		JCheckBox pbox4=new JCheckBox(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.selectAll"));
		JCheckBox pbox5=new JCheckBox(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.selectAll"));
		JCheckBox pbox6=new JCheckBox(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.selectAll"));
		JCheckBox pbox7=new JCheckBox(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.selectAll"));
		JCheckBox pbox8=new JCheckBox(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.selectAll"));

		pJpanel1.setLayout(new BoxLayout(pJpanel1, BoxLayout.Y_AXIS));
		pJpanel2.setLayout(new BoxLayout(pJpanel2, BoxLayout.Y_AXIS));
		pJpanel3.setLayout(new BoxLayout(pJpanel3, BoxLayout.Y_AXIS));
		pJpanel4.setLayout(new BoxLayout(pJpanel4, BoxLayout.Y_AXIS));
		pJpanel5.setLayout(new BoxLayout(pJpanel5, BoxLayout.Y_AXIS));
		pJpanel6.setLayout(new BoxLayout(pJpanel6, BoxLayout.Y_AXIS));
		pJpanel7.setLayout(new BoxLayout(pJpanel7, BoxLayout.Y_AXIS));
		pJpanel8.setLayout(new BoxLayout(pJpanel8, BoxLayout.Y_AXIS));
		pJpanel1.add(pbox1);
		pJpanel2.add(pbox2);
		pJpanel3.add(pbox3);
		pJpanel4.add(pbox4);
		pJpanel5.add(pbox5);
		pJpanel6.add(pbox6);
		pJpanel7.add(pbox7);
		pJpanel8.add(pbox8);
		// Each row becomes a box that is registered in listJcheckBox and pre-checked when its name
		// is already selected.
		while (set.next()) {
			int class1 = set.getInt("STAT_CLASS");
			String name = set.getString("STAT_NAME");
			JCheckBox box = new JCheckBox(name);
			listJcheckBox.add(box);
			if(listHasSelectAttr.contains(name)) {
				box.setSelected(true);
			}
			switch (class1) {
			case 1:
				pJpanel1.add(box);
				break;
			case 2:
				pJpanel2.add(box);
				break;
			case 4:
				pJpanel3.add(box);
				break;
			case 8:
				pJpanel4.add(box);
				break;
			case 16:
				pJpanel5.add(box);
				break;
			case 32:
				pJpanel6.add(box);
				break;
			case 64:
				pJpanel7.add(box);
				break;
			default:
				pJpanel8.add(box);
				break;
			}
		}
		// Attached after the loop so that each listener's component snapshot contains the row
		// boxes.
		addCheckBoxListener(pJpanel1, pbox1);
		addCheckBoxListener(pJpanel2, pbox2);
		addCheckBoxListener(pJpanel3, pbox3);
		addCheckBoxListener(pJpanel4, pbox4);
		addCheckBoxListener(pJpanel5, pbox5);
		addCheckBoxListener(pJpanel6, pbox6);
		addCheckBoxListener(pJpanel7, pbox7);
		addCheckBoxListener(pJpanel8, pbox8);
		jtabbepane.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.user"), new JScrollPane(pJpanel1));
		jtabbepane.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.reform"), new JScrollPane(pJpanel2));
		jtabbepane.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.lineUp"), new JScrollPane(pJpanel3));
		jtabbepane.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.cache"), new JScrollPane(pJpanel4));
		jtabbepane.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.os"), new JScrollPane(pJpanel5));
		jtabbepane.addTab("SQL", new JScrollPane(pJpanel6));
		jtabbepane.addTab("AIO", new JScrollPane(pJpanel7));
		jtabbepane.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectMonitorPanel.other"), new JScrollPane(pJpanel8));
		closeRs(set);
	}

	private void closeRs(ResultSet rs){
		if(rs != null){
			try {
				rs.close();
			} catch (SQLException e) {
				logg.error("error", e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Makes box act as a select-all for jpanelQueue: its new state is copied to every component of
	 * the panel.
	 */
	private void addCheckBoxListener(final JPanel jpanelQueue,final JCheckBox box){
		box.addItemListener(new ItemListener() {
			// The count and the array are taken once, when the listener is created. Components
			// added later are not toggled. Every component is cast to JCheckBox, so the panel must
			// hold only check boxes.
			final int comSum=jpanelQueue.getComponentCount();
			final Component[] coms=jpanelQueue.getComponents();
			public void itemStateChanged(ItemEvent event) {
				// The select-all box is itself in the snapshot; setting it to the state it already
				// has triggers no new item event.
				if(event.getStateChange()==ItemEvent.SELECTED){
					for(int i=0;i<comSum;i++){
						JCheckBox comBox = (JCheckBox)coms[i];
						comBox.setSelected(true);
					}
				}else{
					for(int i=0;i<comSum;i++){
						JCheckBox comBox = (JCheckBox)coms[i];
						comBox.setSelected(false);
					}
				}
			}
		});
	}

	/**
	 * Adds one box per row, using the named column as its text. It then closes the result set and
	 * adds a tab with the given title, wrapping the panel's parent when the panel has one.
	 */
	private void addCheckBoxToList(ResultSet resultSet, String data, String title, JPanel jpanel) throws SQLException {
		while (resultSet.next()) {
			String name = resultSet.getString(data);
			JCheckBox historyJCheckBox = new JCheckBox(name);
			if(listHasSelectAttr.contains(name)) {
				historyJCheckBox.setSelected(true);
			}
			jpanel.add(historyJCheckBox);
			listJcheckBox.add(historyJCheckBox);
		}
		closeRs(resultSet);
		// A parent exists only for the wait-event panel, which puts the chooser row into that tab.
		jtabbepane.addTab(title, jpanel.getParent()!=null?new JScrollPane(jpanel.getParent()):new JScrollPane(jpanel));
	}

	public List<String> getListHasSelectAttr() {
		return listHasSelectAttr;
	}

	public List<String> getListNewAdd() {
		return listNewAdd;
	}

	/**
	 * Closes the dialog without touching any selection state.
	 */
	static class CancelJButtonAdapter implements ActionListener {
		private SelectMonitorPanel selectMonitorPanel;
		public CancelJButtonAdapter(SelectMonitorPanel selectMonitorPanel) {
			this.selectMonitorPanel=selectMonitorPanel;
		}
		public void actionPerformed(ActionEvent event) {
			selectMonitorPanel.dispose();
		}
	}
	
	class OkJButtonAdapter implements ActionListener {
		private List<JCheckBox> listJcheckBox;
		private List<String> listHasSelectAttr;
		private SelectMonitorPanel selectMonitorPanel;
		private BottomJtable bottomTable;

		public OkJButtonAdapter(List<JCheckBox> listJcheckBox, List<String> listHasSelectAttr, 
				SelectMonitorPanel selectMonitorPanel,BottomJtable bottomTable) {
			this.listJcheckBox = listJcheckBox;
			this.listHasSelectAttr = listHasSelectAttr;
			this.selectMonitorPanel=selectMonitorPanel;
			this.bottomTable=bottomTable;
		}

		/**
		 * Checked boxes whose names are not yet selected are appended to listNewAdd. For each
		 * selected name whose box is unchecked, its index in listHasSelectAttr is removed from
		 * CharMonitor's four lists and from the bottom table's rows, which relies on all of them
		 * being aligned by position. For example, with [A, B, C] selected and B unchecked, index 1
		 * is removed from each.
		 */
		public void actionPerformed(ActionEvent event){ 
			for (int i = 0; i < listJcheckBox.size(); i++) {
				JCheckBox jcheckBox = listJcheckBox.get(i);
				String text = jcheckBox.getText();
				if(jcheckBox.isSelected() && !listHasSelectAttr.contains(text)){
					listNewAdd.add(text);
				} else if (listHasSelectAttr.contains(text) && !jcheckBox.isSelected()){
					int remove = listHasSelectAttr.indexOf(text);
					CharMonitor.listHasSelectAttr.remove(remove);
					CharMonitor.listData.remove(remove);
					CharMonitor.listInit.remove(remove);
					CharMonitor.listPreValue.remove(remove);
					bottomTable.getListtable().remove(remove);
					TopToolBar.setButtonEnable();
					// When no selection is left, the monitor's mark is reset to 0.
					if(null == CharMonitor.listHasSelectAttr || CharMonitor.listHasSelectAttr.size() == 0){
						CharMonitor.setMark(0);
					}
				}
			}
			/**等待事件属性*/
			String waitEventAttr = jc.getSelectedItem()+"";
			WaitEventAttr.setWaitEventAttr(waitEventAttr);
			selectMonitorPanel.dispose();
			CharMonitor.listHasSelectAttr = listHasSelectAttr;
			CharMonitor.listNewAdd = listNewAdd;
			// The size is checked after the removals above; the update timer is started only when
			// no selected names remain.
			if(listHasSelectAttr.size() <= 0){
				CharMonitor.chartUpdateTimer.start();
			}
		}
	}
}
