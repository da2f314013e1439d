/*
 * Modal dialog that lets the user tick the suggestion report, the warning report or both, and
 * passes the choice to ReportExportService. Each Export click reads both check boxes into the
 * public flags and rejects an empty choice. It then checks that the XML file behind each ticked
 * report exists, and only then hides itself and calls doIt with the two flags. A help button
 * beside Export opens the export help topic.
 */
package com.fenvevo.runtimediagnostic.ui.export;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.service.imp.ReportExportService;
import com.fenvevo.runtimediagnostic.ui.MainFrame;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ExportUI extends JDialog implements ActionListener {

	private JButton exportButton;
	private JPanel buttonPanel;

	private JCheckBox suggestReport;
	private JCheckBox warningReport;
	private ReportExportService export;
	/**
	 * Public flags that checkSelected refreshes on every Export click; they hold the last click's
	 * choice, not the live state of the boxes.
	 */
	public boolean isSelectedWarningReport;
	public boolean isSelectedSuggestReport;
	public ExportUI(ReportExportService export,MainFrame window){
		// Passing true makes the dialog modal, so a caller's setVisible(true) blocks until the
		// dialog is hidden.
		super(window,true);
		this.export=export;
		initComponents();
	}

	public void actionPerformed(ActionEvent e) {

		if (checkSelected()) {
			// When neither XML file exists, nothing can be exported whatever is ticked, so only
			// the prompt is shown.
			if(!export.isSuggestXMLFileExist()&&!export.isWarningXMLFileExist()){
				fileInexistencePrompt();
			}else{
				// Otherwise each ticked report needs its own file: if suggestion is ticked and its
				// file is missing, the prompt appears even when the warning file is present.
				if(!export.isSuggestXMLFileExist()&&isSelectedSuggestReport){
					fileInexistencePrompt();
				}else if(!export.isWarningXMLFileExist()&&isSelectedWarningReport){
					fileInexistencePrompt();
				}else{				
					// Hiding first releases the modal dialog before the export runs.
					this.setVisible(false);
					export.doIt(isSelectedSuggestReport,isSelectedWarningReport);
				}
			}	
		}

	}

	private void fileInexistencePrompt() {
		// Queued with invokeLater so the message appears after the current click has been handled.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				JOptionPane.showMessageDialog(ExportUI.this,UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.export.selectpath"),UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.export.prompt"),JOptionPane.INFORMATION_MESSAGE);
			}
		});

	}

	private boolean checkSelected() {
		// getSelectedObjects returns null for an unticked box, so the null test has to come before
		// indexing the array.
		if(suggestReport.getSelectedObjects()==null){
			isSelectedSuggestReport=false;	
		}else{
			isSelectedSuggestReport=suggestReport.getSelectedObjects()[0]!=null;
		}
		if(warningReport.getSelectedObjects()==null){
			isSelectedWarningReport=false;
		}else{
			isSelectedWarningReport=warningReport.getSelectedObjects()[0]!=null;
		}
		if (!isSelectedWarningReport && !isSelectedSuggestReport ) {
			JOptionPane.showMessageDialog(this,
					UniverLanguage.getString("export.exportSelect"),UniverLanguage.getString("export.prompt"), JOptionPane.ERROR_MESSAGE);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Three grid rows: the suggestion box, the warning box, then a centred panel holding Export
	 * and the 23-pixel help button.
	 */
	private void initComponents() {
		suggestReport = new JCheckBox();
		warningReport = new JCheckBox();
		exportButton = new JButton();

		setLayout(new GridLayout(3, 1));

		suggestReport.setText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support"));
		add(suggestReport);

		warningReport.setText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warningTab"));
		add(warningReport);

		exportButton.setText(UniverLanguage.getString("export.export"));
		exportButton.addActionListener(this);
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		JButton help=new JButton();
		help.setPreferredSize(new Dimension(23,23));
		help.setBorderPainted(false);
		help.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/help.png")));
		help.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.help"));

		help.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent event) {
				MainFrame.oscarHelpBroker.showID("export.helpid");
				
			}
			
		});
		buttonPanel.add(exportButton);
		buttonPanel.add(help);
		add(buttonPanel);
		setSize(300, 200);
		setTitle(UniverLanguage.getString("export.exportSelect"));
		setResizable(false);
		setGUILocation();

	}
	private void setGUILocation() {
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Puts the top-left corner of the 300x200 dialog 100 pixels up and left of screen centre;
		// on a 1920x1080 screen that is (860, 440).
		setLocation(dim.width / 2 - 100, dim.height / 2 - 100);
	
	}

}
