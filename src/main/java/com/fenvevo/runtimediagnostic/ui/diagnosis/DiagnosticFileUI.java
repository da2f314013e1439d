/*
 * Hosts a filter bar above a DiagnosticFilePanel for browsing diagnostic files. setDocument loads
 * a named file into the panel and remembers its name, unless the name contains "temp". The search
 * button validates the chosen dates and starts a WaitingImportDlg, whose thread calls
 * diagnosticManager.check with the diagnostic kind, the dates and the remembered file name, then
 * loads "diagnosticfile.temp". The all button and refresh reload the remembered file. getInstance
 * creates one shared instance lazily.
 */
package com.fenvevo.runtimediagnostic.ui.diagnosis;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.pub.component.ProgressDialog;
import com.fenvevo.runtimediagnostic.service.imp.DiagnosticManagerServiceImp;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.ui.inter.HelpTopic;
import com.fenvevo.runtimediagnostic.ui.inter.Refresh;
import com.fenvevo.runtimediagnostic.util.DateChooser;
import com.fenvevo.runtimediagnostic.util.HelpPath;
import com.fenvevo.runtimediagnostic.util.SystemComponent;
import com.fenvevo.runtimediagnostic.util.SystemSizeUtil;
import com.fenvevo.runtimediagnostic.util.TableHeader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.SoftBevelBorder;

public class DiagnosticFileUI extends JPanel implements Refresh, HelpTopic{

	private static final long serialVersionUID = 920041050137463046L;

	JPanel headBar;

	private DiagnosticFilePanel diagnosticEditor;
	
	/**
	 * Lazily created shared instance; refresh works through it rather than through this.
	 */
	private static DiagnosticFileUI instance = null;
	
	/**
	 * Name of the last file loaded without "temp" in it; searches filter this file, and the all
	 * button reloads it.
	 */
	private String fileName="";
	
	JFormattedTextField beginTextField = null;	
	JFormattedTextField endTextField = null;
	
	/**
	 * 诊断类型下拉框
	 */
	private JComboBox combDiagnosticKind;
	DiagnosticManagerServiceImp diagnosticManager;
	
	public DiagnosticFileUI() {
		// JPanel(false) turns off double buffering for this panel.
		super(false);
		diagnosticEditor = new DiagnosticFilePanel();
		diagnosticManager = new DiagnosticManagerServiceImp();
		setLayout(new BorderLayout(1, 1));
		this.add(createUpPanel(), BorderLayout.NORTH);
		this.add(diagnosticEditor, BorderLayout.CENTER);	
		//加载帮助文件
		MainFrame.oscarHelpBroker.setHelpIDString(this, "diagnosticfile.helpid");
	}

	public static synchronized DiagnosticFileUI getInstance() {

		// If construction throws, the trace is printed, instance stays null and null is returned;
		// the next call tries again.
		if (instance == null) {
            try
            {
            	instance = new DiagnosticFileUI();
            }
            catch(Exception e)
            {
            	e.printStackTrace();
            }

        }
		return instance;
	}

	
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public JScrollPane createUpPanel() {
		
		FlowLayout layout = new FlowLayout();
		layout.setAlignment(FlowLayout.LEFT);
		headBar = new JPanel(layout);
		JLabel lableTable = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticKind"));
		JLabel lableBeginTime = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.BeginTimeLabel"));
		JLabel lableEndTime = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.EndTimeLabel"));
		combDiagnosticKind = initDiagKindsComb();
		combDiagnosticKind.setPreferredSize(new Dimension(SystemSizeUtil.getWith(150),SystemSizeUtil.getHeight(20)));
		beginTextField = new JFormattedTextField();
		beginTextField.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e) {
				DateChooser dc = new DateChooser(beginTextField);
				// Places the chooser 6 pixels below and 20 to the left of the pointer. The field
				// is not editable, so dates enter only through the chooser.
				Point p = MouseInfo.getPointerInfo().getLocation();
				p.y+=6;p.x-=20;
				dc.showDateChooser(p);
				beginTextField.requestFocusInWindow();
			}
		});
		beginTextField.setPreferredSize(new Dimension(SystemSizeUtil.getWith(150),SystemSizeUtil.getHeight(20)));
		beginTextField.setEditable(false);
		 
		endTextField = new JFormattedTextField();
		endTextField.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e) {
				DateChooser dc = new DateChooser(endTextField);
				Point p = MouseInfo.getPointerInfo().getLocation();
				p.y+=6;p.x-=20;
				dc.showDateChooser(p);
				endTextField.requestFocusInWindow();
			}
		});
		endTextField.setPreferredSize(new Dimension(SystemSizeUtil.getWith(150),SystemSizeUtil.getHeight(20)));
		endTextField.setEditable(false);
		
		final JButton searchButton = new JButton(UniverLanguage.getString(
				"com.fenvevo.runtimediagnostic.ui.warning.SearchButton"));//查询按钮
		searchButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {					

				Date startTime =diagnosticManager.getDateFomat(beginTextField);
				Date endTime =diagnosticManager.getDateFomat(endTextField);
				// A search needs loaded content: while the panel's status shows the no-data text,
				// the click does nothing.
				if(diagnosticEditor.getLableStatus().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.NoData")))
					return;
				if(startTime!=null&&endTime!=null)
				{
					// The order is checked only when both dates are given; a start after the end
					// shows an error and stops the search.
					if(startTime.after(endTime))
					{					
						JOptionPane.showMessageDialog(null, 
								UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.BeginTimeEndTime"), 
								UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.BeginTimeEndTime"),
								JOptionPane.ERROR_MESSAGE);
						return;
					}						
				}					
				WaitingImportDlg wDlg = new WaitingImportDlg();
				wDlg.setVisible(true);	
					
				 
			}
        });
		JButton allButton = new JButton(UniverLanguage.getString(
				"com.fenvevo.runtimediagnostic.ui.warning.AllButton"));//全部按钮
		allButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
					// Reloads the remembered file, which also clears both date fields.
					setDocument(fileName);
		}
        });
		headBar.add(lableTable);
		headBar.add(combDiagnosticKind);
		headBar.add(lableBeginTime);
		headBar.add(beginTextField);
		headBar.add(lableEndTime);
		headBar.add(endTextField);
		headBar.add(searchButton);
		headBar.add(allButton);

		// 设置边框
		SoftBevelBorder softbevelBorder = new SoftBevelBorder(
				SoftBevelBorder.RAISED, new Color(8298690), new Color(12241122),
				new Color(8298690), new Color(12241122));
		headBar.setBorder(softbevelBorder);
		JScrollPane jscp = new JScrollPane(headBar);
		jscp.setPreferredSize(new Dimension(getWidth(),SystemSizeUtil.getHeight(50)));
		return jscp;
	}
	
	public void setStatus(String status)
	{
		diagnosticEditor.setStatus(status);
	}		
	public void  getStatus(){}
		
	public void setDocument(String fileName)
	{
		// The check is lowercased, so a name containing "temp" in any case counts as a search
		// result. For such names the dates and the remembered fileName are kept for the next
		// search or for the all button.
		if(!fileName.toLowerCase().contains("temp"))
		{//如果不是查时间段
			beginTextField.setText("");endTextField.setText("");
			setFileName(fileName);
		}		
		diagnosticEditor.readFile(fileName);
	}
	
	
	/**
	 * Runs the search on its own thread behind a closable progress dialog.
	 */
	class WaitingImportDlg extends ProgressDialog
    {
        private static final long serialVersionUID = 1L;
        public WaitingImportDlg()
        {
    		super(SystemComponent.getFrame(), UniverLanguage.getString("runtimediagnostic.ui.diagnosis.Waiting"));
            setSize(250,100);
            enableClose();
            Thread t = new Thread(){
                public void run(){

					// The blank first combo entry stays selected until the user picks a kind, so
					// getSelectedItem is not null here.
					String sDiagName = combDiagnosticKind.getSelectedItem().toString();
					Date startTime =diagnosticManager.getDateFomat(beginTextField);
					Date endTime =diagnosticManager.getDateFomat(endTextField);
					
					diagnosticManager.check(startTime,endTime,fileName,sDiagName);
					WaitingImportDlg.this.disposeThreadSafe();
					// The fixed name contains "temp", so setDocument keeps fileName and the dates,
					// and the next search filters the original file again.
					setDocument("diagnosticfile.temp");	
					
                }
            };
            this.setForceDisposed(t, null,-1);
            t.start();
        }    	
	}
	
	/**
	 * 诊断类型下拉列表框 初始化
	 */
	private JComboBox initDiagKindsComb(){
		JComboBox combBox = new JComboBox();
		TableHeader tabHead = new TableHeader();
		List tableHeader = tabHead.getDiagnosticItemName();
		// A blank entry is added first and is therefore selected by default; the item names from
		// TableHeader follow in their list order.
		combBox.addItem("");
		for(int i = 0 ;i < tableHeader.size() ;i++){
			combBox.addItem(tableHeader.get(i));
		}
		return combBox;
	}

	@Override
	public void helpTopic() {
		HelpPath helpID = new HelpPath("doc/Help/Documents/diagnosticeventquery.htm");
		helpID.showID();	
		
	}

	@Override
	public void refresh() {

		// Reloads the remembered file through the shared instance, which also clears the date
		// fields.
		instance.setDocument(instance.getFileName());
	}
}
