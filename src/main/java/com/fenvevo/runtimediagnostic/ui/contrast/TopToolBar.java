/*
 * Builds the left-aligned button row of the history comparison view: add monitor items, clear, one
 * pause/resume slot, save a snapshot, analyse snapshots, and help. The clear, pause, resume, save
 * and analyse buttons and the paused flag are static, so they belong to the most recently built
 * bar and are shared with setButtonEnable and the nested adapters. Pause and resume stop or start
 * CharMonitor.chartUpdateTimer and swap places in slot 2. Save and analyse stop that timer while
 * their dialogs run, and restart it only if the user has not paused it.
 */
package com.fenvevo.runtimediagnostic.ui.contrast;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.service.imp.HistoryCompareServiceImpl;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.util.ColorMap;
import com.fenvevo.runtimediagnostic.util.FileUtil;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.apache.log4j.Logger;
import org.dom4j.DocumentException;

public class TopToolBar extends JPanel {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	private HistoryDataMonitor historyDataMonitor;
	
	private BottomJtable bottomJtable; 
	
	private FileUtil fileUtil;
	private Logger logg =Logger.getLogger(TopToolBar.class);
	private HistoryCompareServiceImpl historyCompareServiceImpl;
	/**
	 * Set to true when the user presses pause. Save and analyse check it so they do not restart a
	 * timer the user stopped.
	 */
	private static boolean buttonFlag;
	
	private static JButton jclear;
	private static JButton stop;
	private static JButton start; 
	private static JButton jbuttonSave;
	private static JButton jbuttonAnalyse;
	
	/**
	 * CharMonitor.listHasSelectAttr must already exist, since createToolBar reads its size to
	 * choose which buttons start enabled.
	 */
	public TopToolBar(HistoryDataMonitor historyDataMonitor,BottomJtable bottomJtable){
		this.historyDataMonitor=historyDataMonitor;
		this.bottomJtable= bottomJtable;
		historyCompareServiceImpl=new HistoryCompareServiceImpl();
		fileUtil=new FileUtil();
		createToolBar();
	}
	
	private void createToolBar(){
		FlowLayout layout=new FlowLayout();
		layout.setAlignment(FlowLayout.LEFT);
		this.setLayout(layout);
		
		JButton jAddbutton=new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.TopToolBar.add"));
		jclear=new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.TopToolBar.clear"));
		stop = new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.TopToolBar.pause"));
		start = new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.TopToolBar.start")); 
		jbuttonSave=new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.TopToolBar.photoSave")); 
		jbuttonAnalyse=new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.TopToolBar.photoAnalysis")); 
		// With nothing selected there is nothing to clear, pause, resume or save, so those buttons
		// start disabled. Analyse stays enabled and checks for data itself when pressed.
		if(CharMonitor.listHasSelectAttr.size()==0){
			jclear.setEnabled(false);
			stop.setEnabled(false);
			start.setEnabled(false);
			jbuttonSave.setEnabled(false);
		}
		stop.addActionListener(new StopJButtonAdapter(this,stop,start));
		start.addActionListener(new StartJButtonAdapter(this,stop,start));
		jclear.addActionListener(new  ActionListener(){
			@SuppressWarnings("static-access")
			public void actionPerformed(ActionEvent e){
				int isOk = JOptionPane.showConfirmDialog(null, UniverLanguage.getString("TopToolBar.sureClear"), UniverLanguage.getString("TopToolBar.sureClear"), JOptionPane.YES_NO_OPTION);
				// Only yes clears; any other answer, including closing the dialog, leaves all as it is.
				if(isOk == JOptionPane.YES_OPTION){
					// Resets all shared CharMonitor chart state: the mark goes back to -1, every
					// list and the previous colour map are emptied, and the colour map is reloaded
					// from ColorMap.getMapColor().
					CharMonitor.setMark(-1);
					CharMonitor.listData.clear();
					CharMonitor.listHasSelectAttr.clear();
					CharMonitor.listNewAdd.clear();
					CharMonitor.listInit.clear();
					CharMonitor.listPreValue.clear();
					CharMonitor.mapBeforeColor.clear();
					CharMonitor.mapColor=ColorMap.getMapColor();;
					bottomJtable.getListtable().clear();
					// Redraws the chart and the table once the data is gone, then disables the
					// buttons that need selected items, as at start.
					CharMonitor.getCharMonitor().chartViewer1.updateViewPort(true, false);
					bottomJtable.updateUI();
					stop.setEnabled(false);
					start.setEnabled(false);
					jclear.setEnabled(false);
					jbuttonSave.setEnabled(false);
				}
				
			}			
		});
		jbuttonSave.addActionListener(new  ActionListener(){
			public void actionPerformed(ActionEvent ae){	
				// The chart timer is stopped while the save dialogs run. It is restarted
				// afterwards only when buttonFlag shows the user had not paused it.
				CharMonitor.chartUpdateTimer.stop();
				inputName();
				if(!buttonFlag)
					CharMonitor.chartUpdateTimer.start();
				
			}
		});
		
		jbuttonAnalyse.addActionListener(new  ActionListener(){
			public void actionPerformed(ActionEvent ae){
				CharMonitor.chartUpdateTimer.stop();
				// Opens the snapshot selection only when the query list has entries; a null or
				// empty list shows an error instead. In both cases the timer resumes unless the
				// user paused it.
				List list=historyCompareServiceImpl.getQueryList();
				if(list !=null && list.size()!=0){
					new SelectPhotoAnalysis(historyDataMonitor);
					if(!buttonFlag)
						CharMonitor.chartUpdateTimer.start();
				}else{
					JOptionPane.showMessageDialog(null, 
							UniverLanguage.getString("TopToolBar.exist"), 
							UniverLanguage.getString("TopToolBar.exist"),JOptionPane.ERROR_MESSAGE);
					if(!buttonFlag){
						CharMonitor.chartUpdateTimer.start();
					}
				}
			}
		});
		
		jAddbutton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Once the selection panel returns, the action buttons are enabled if anything is
				// selected or newly added. If neither list has entries, the buttons keep their
				// current state.
				SelectMonitorPanel  p=new SelectMonitorPanel(CharMonitor.listHasSelectAttr,historyDataMonitor,bottomJtable);
				if((p.getListHasSelectAttr().size() > 0) || (p.getListNewAdd().size() > 0)){
					stop.setEnabled(true);
					start.setEnabled(true);
					jclear.setEnabled(true);
					jbuttonSave.setEnabled(true);
				}
			}
		});
		
		JButton btnHelp = new JButton();
		btnHelp.setPreferredSize(new Dimension(23, 23));
		// Loads the icon through the system class loader from images/help.png on the class path.
		btnHelp.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/help.png")));
		btnHelp.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.help"));
		btnHelp.setBorderPainted(false);
		btnHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MainFrame.oscarHelpBroker.showID("history.helpid");
			}

		});
		
		
		this.add(jAddbutton);
		this.add(jclear);
		// Slot 2, after add and clear, holds exactly one of stop and start, and the adapters swap
		// them at that index.
		if(CharMonitor.listHasSelectAttr.size()==0){
			this.add(stop);
		}else{
			this.add(start);
		}
		this.add(jbuttonSave);
		this.add(jbuttonAnalyse);
		
		this.add(btnHelp);
	}	
	
	/**
	 * Disables the same four buttons that clear does. Because it is static, it acts on the buttons
	 * of the last bar built.
	 */
	public static  void setButtonEnable(){
		stop.setEnabled(false);
		start.setEnabled(false);
		jclear.setEnabled(false);
		jbuttonSave.setEnabled(false);
	}
	
	
	/**
	 * Asks for a save point name until a non-empty, unused one is given,
	 * then saves the current history under it.
	 */
	@SuppressWarnings("static-access")
	private void inputName(){
		String message=UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.TopToolBar.saveName");
		boolean hasName=false;
		String inputName;
		// Loops while hasName is true. A blank name forces another round, and so does a name that
		// already exists, with the prompt changed to the name-exists message. Cancel (null)
		// returns without saving.
		do{
			UIManager.put("OptionPane.cancelButtonText","\u53d6\u6d88");
			inputName=JOptionPane.showInputDialog(historyDataMonitor, message);
			if(inputName==null){
				return;
			}
			if(inputName.trim().equals("")){
				JOptionPane.showMessageDialog(historyDataMonitor,
						UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.TopToolBar.nameNull"),
						UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.TopToolBar.nameNull"),
						JOptionPane.ERROR_MESSAGE);
				hasName=true;
			}else{
				try {
					// Looks the name up among the saved snapshot points. A DocumentException from
					// this lookup is only logged.
					hasName=fileUtil.isHasSavaPiontName(inputName);
					message=UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.TopToolBar.saveNameExist");
				} catch (DocumentException e1) {
					logg.error("error", e1);
					
					e1.printStackTrace();
				}
			}
		}while(hasName);
		// Writes the snapshot while a progress dialog shows, then reports success.
		WaitingImportDlg dlg =new WaitingImportDlg(inputName);
		dlg.setVisible(true);
		JOptionPane.showMessageDialog(historyDataMonitor, 
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.TopToolBar.saveSuccess"), 
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.TopToolBar.saveSuccess"),
				JOptionPane.INFORMATION_MESSAGE);
	}
	
	static class StartJButtonAdapter implements ActionListener{
		private TopToolBar topToolBar;
		private JButton stop;
		private JButton start;
		public StartJButtonAdapter(TopToolBar topToolBar,JButton stop,JButton start){
			this.topToolBar=topToolBar;
			this.stop=stop;
			this.start=start;
		}
		public void actionPerformed(ActionEvent evt){
			CharMonitor.chartUpdateTimer.start();
			// The paused flag is cleared only when the event comes from this adapter's own start
			// button.
			if(start==evt.getSource()){
				buttonFlag=false;
			}
			topToolBar.remove(start);
			// Index 2 puts stop back where start was, after the add and clear buttons.
			topToolBar.add(stop,2);
			topToolBar.updateUI();
		}
	}
	
	static class StopJButtonAdapter implements ActionListener{
		private TopToolBar topToolBar;
		private JButton stop;
		private JButton start;
		
		public StopJButtonAdapter(TopToolBar topToolBar,JButton stop,JButton start){
			this.topToolBar=topToolBar;
			this.stop=stop;
			this.start=start;
		}
		public void actionPerformed(ActionEvent evt){
			CharMonitor.chartUpdateTimer.stop();
			if(stop==evt.getSource()){
				buttonFlag=true;
			}
			topToolBar.remove(stop);
			// Start may still be disabled from a construction with no selection, so it is enabled
			// before it is shown.
			start.setEnabled(true);
			topToolBar.add(start,2);
			topToolBar.updateUI();
		}
		
	}
	
}
