/*
 * Modal dialog that edits the file-dump settings of one FileBlockDump and saves them through
 * DiagnosticManagerServiceImp. The combo boxes cascade: file kind decides which dump contents are
 * offered, contents decide the dump manner, and manner decides whether the block fields take a
 * single id or a min/max range. Gray placeholder words in the block fields stand for empty input
 * and are rejected when Dump is pressed. Once the checks pass, a worker thread copies the inputs
 * into the FileBlockDump and calls modifyFileDump. The returned ResultMessage is then handed back
 * to the event thread for display.
 */
package com.fenvevo.runtimediagnostic.ui.diagnosis;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.pub.component.ProgressDialog;
import com.fenvevo.runtimediagnostic.entity.FileBlockDump;
import com.fenvevo.runtimediagnostic.entity.ResultMessage;
import com.fenvevo.runtimediagnostic.service.imp.DiagnosticManagerServiceImp;
import com.fenvevo.runtimediagnostic.util.SystemComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

/**
 * Class to set file dump parameters dialog.
 */
public class DiagnosticEventSetFile extends JDialog {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Service that performs the save; a new instance is created for each dialog.
	 */
	DiagnosticManagerServiceImp diagnosticManager;
	
	private JLabel jlabelName;
	private JTextField fieldName;
	
	private JLabel jlabelLevel;
	private JTextField fieldLevel;
	
	private JLabel jlabelKind;
	private JComboBox comboKind;
	
	private JLabel jlabelContent;
	private JComboBox comboContent;
	
	private JLabel jlabelFileId;
	private JTextField fieldId;
	
	private JLabel dumpManner;
	private JComboBox comboManner;
	
	private JLabel jlabelBlockIdOrRange;
	/**
	 * blockMin holds the single block id or the lower bound; blockMax holds the upper bound and is
	 * disabled in single-id mode. When empty, both show gray placeholder text ("id", "min",
	 * "max").
	 */
	private JTextField blockMin;
	private JTextField blockMax;
	
	private JLabel description;
	private JTextArea areaDescription;
	
	/**
	 * Object passed in by the caller; it supplies the title and is updated in place with the
	 * chosen settings before saving.
	 */
	private FileBlockDump fileBlockDump;
	
	/**
	 * Written by the worker thread in the Dump action and read by showSetResult on the event
	 * thread, after invokeLater has run.
	 */
	private ResultMessage resultMessage;
	
	/**
	 * The dialog is modal and setVisible(true) is the last step, so the constructor blocks until
	 * the dialog is closed; everything must be built before that call.
	 */
	public DiagnosticEventSetFile(FileBlockDump fileBlockDump) {
		super(SystemComponent.getFrame(), true);
		// Registers this dialog as the current one; the Close button and the window-closing
		// handler both reset it to null, so any new exit path should do the same.
		SystemComponent.setCurrentDialog(this);
		diagnosticManager = new DiagnosticManagerServiceImp();
		this.fileBlockDump = fileBlockDump;
		this.setLayout(new BorderLayout());
		this.setResizable(false); 
		
		this.setTitle(fileBlockDump.getEventName() + UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.projectMenu"));
		this.setSize(318, 412);
	
		JPanel parentPanel = new JPanel(new BorderLayout());
        SoftBevelBorder softBevel = new SoftBevelBorder(BevelBorder.RAISED, new Color(0x7ea0c2), new Color(0xbac8e2),  
        		new Color(0x7ea0c2), new Color(0xbac8e2)) ;
        parentPanel.setBorder(softBevel);
        
        parentPanel.add(initPanel(), BorderLayout.CENTER);
		parentPanel.add(initButtonPanel(), BorderLayout.SOUTH);
		this.add(parentPanel, BorderLayout.CENTER);
		SystemComponent.setComponentLocation(this);
		
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {			
				SystemComponent.setCurrentDialog(null);
				DiagnosticEventSetFile.this.dispose();
			}
		});
		this.setVisible(true);
	}
	
	/**
	 * Initialize button panel in dialog.
	 * @return
	 */	
	private JPanel initButtonPanel() {
		JPanel panel = new JPanel();
		
		JButton buttonDump = new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Dump")); 
		buttonDump.setPreferredSize(new Dimension(60, 22));
		buttonDump.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Checks run in order and stop at the first failure. An empty file id is allowed
				// only for log records, where the manner is locked to LogNumberRange and the id
				// field is cleared and disabled.
				if(fieldId.getText().equals("") && ! comboManner.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.LogNumberRange"))){
					JOptionPane.showMessageDialog(DiagnosticEventSetFile.this, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DumpFileIDNotNull"),
							UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DumpFileIDNotNull"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				else if(blockMin.getText().equals("id") && comboManner.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DumpBlockID"))){
					JOptionPane.showMessageDialog(DiagnosticEventSetFile.this, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.IdNotNull"),
							UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.IdNotNull"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				else if(blockMin.getText().equals("min") && blockMax.isEnabled()){
					JOptionPane.showMessageDialog(DiagnosticEventSetFile.this, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.MinNotNull"),
							UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.MinNotNull"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				// This check is not tied to the manner, because blockMax only shows "max" while it
				// is enabled.
				if (blockMax.getText().equals("max")) {
					JOptionPane.showMessageDialog(DiagnosticEventSetFile.this,UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.MaxNotNull"),
							UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.MaxNotNull"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				// checkTextField shows its own error and returns false for non-numeric,
				// out-of-int-range or reversed values.
				if(checkTextField()) {				
					class WaitingImportDlg extends ProgressDialog {	
						private static final long serialVersionUID = 1L;

						public WaitingImportDlg(){
							super(SystemComponent.getFrame(), UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.PleaseWaiting"));
							setSize(250, 100);
							this.enableClose();
							// The save runs off the event thread; the result is stored in the
							// field, and the follow-up UI work is posted back with invokeLater.
							Thread tempThread = new Thread() {
								public void run() {
									resultMessage = buttonClick();
									SwingUtilities.invokeLater(new Runnable() {
										public void run() {				
											// The progress dialog is closed first, then the result
											// is shown, both on the event thread.
											WaitingImportDlg.this.disposeThreadSafe();
											showSetResult();	
										}
									});				
								}
							};
			
							setForceDisposed(tempThread, null, -1);  //when close progress dialog ,stop thread.
							tempThread.start();
							SystemComponent.setComponentLocation(this);
						}
					}
			
					// The worker is already running when the progress dialog becomes visible.
					new WaitingImportDlg().setVisible(true);		
				}			
			}
		});
		
		JButton jButton_cancel =  new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Close")); 
		jButton_cancel.setPreferredSize(new Dimension(60, 22));
		jButton_cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SystemComponent.setCurrentDialog(null);
				DiagnosticEventSetFile.this.dispose();			
			}
		});
		
		panel.add(buttonDump);
		
		panel.add(jButton_cancel);
		return panel;
	}
	
	/**
	 * Initialize center panel in dialog.
	 * @return
	 */
	private JPanel initPanel(){
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
				
		// A single constraints object is shared by every add call below. GridBagLayout copies the
		// constraints when a component is added, so later changes to gridx, gridy or weightx do
		// not move components that are already placed.
		GridBagConstraints grid = new GridBagConstraints();
		grid.anchor = GridBagConstraints.WEST;
		
		jlabelName = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticEventName"), SwingConstants.LEFT);
		// Name and level are display-only: both fields are disabled and hold fixed text.
		fieldName = new JTextField(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.FileBlockDump"));
		fieldName.setPreferredSize(new Dimension(210,20));
		fieldName.setEnabled(false);
		
		jlabelLevel = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticEventLevel"), SwingConstants.LEFT);
		fieldLevel = new JTextField();
		fieldLevel.setPreferredSize(new Dimension(210,20));
		fieldLevel.setText("system");
		fieldLevel.setEnabled(false);
		
		jlabelKind = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.FileKind"), SwingConstants.LEFT);
		comboKind = new JComboBox();
		comboKind.setPreferredSize(new Dimension(210,20));
		comboKind.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DataFile"));
		comboKind.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.LogFile"));
		// Each change rebuilds the content list. The first branch leaves DataBlock as the only,
		// locked choice; the other offers DataBlock and LogRecord. Adding the first item to the
		// emptied combo selects it, which fires the content listener and resets the manner.
		comboKind.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (comboKind.getSelectedItem() == UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DataFile")) {
					comboContent.removeAllItems();
					comboContent.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DataBlock"));
					comboContent.setEnabled(false);
				} else {
					comboContent.removeAllItems();
					comboContent.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DataBlock"));
					comboContent.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.LogRecord"));	
					comboContent.setEnabled(true);
				}					
			}
			
		});
		
		jlabelContent = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DumpContent"));
		comboContent = new JComboBox();
		comboContent.setPreferredSize(new Dimension(210,20));
		// Starts in the data-file state, matching the first kind item.
		comboContent.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DataBlock"));
		comboContent.setEnabled(false);
		comboContent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// removeAllItems in the kind listener can fire this listener while the combo is
				// empty, when getSelectedItem would return null.
				if(comboContent.getItemCount()==0)return;
				// LogRecord locks the manner to LogNumberRange and clears and disables the file
				// id, which the Dump checks then accept as empty. Any other content restores the
				// two block manners and re-enables the id field.
				if (comboContent.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.LogRecord"))) {
					comboManner.removeAllItems();
					comboManner.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.LogNumberRange"));
					comboManner.setEnabled(false);
					if (fieldId.getText() != null) {
						fieldId.setText("");
					}
					fieldId.setEnabled(false);					
				} else {
					comboManner.removeAllItems();
					comboManner.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DumpBlockID"));
					comboManner.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DumpBlockRange"));
					comboManner.setEnabled(true);
					fieldId.setEnabled(true);	
				}					
			}			
		});
		
		jlabelFileId = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DumpFileID"));
		fieldId = new JTextField();
		fieldId.setPreferredSize(new Dimension(210,20));
		
		dumpManner = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DumpManner"));
		comboManner = new JComboBox(); 
		comboManner.setPreferredSize(new Dimension(210,20));
		comboManner.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DumpBlockID"));
		comboManner.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DumpBlockRange"));
		// Switching manner resets the block fields to their placeholders. In the DumpBlockID
		// branch blockMax is emptied and disabled, so validation treats it as absent. Otherwise
		// both fields are enabled and show "min" and "max".
		comboManner.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (comboManner.getSelectedItem() == UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DumpBlockID")) {
					if (blockMax.getText() != null) {
						blockMax.setText("");
					}
					blockMax.setEnabled(false);
					blockMin.setText("id");					
					blockMin.setForeground(Color.GRAY);

				} else {
					blockMax.setEnabled(true);
					blockMax.setText("max");
					blockMin.setText("min");
					blockMin.setForeground(Color.GRAY);
					blockMax.setForeground(Color.GRAY);
				}					
			}			
		});
		
		jlabelBlockIdOrRange = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DumpBlockIdOrRange"));
		blockMin = new JTextField();
		blockMin.setPreferredSize(new Dimension(105,20));
		// The initial state matches DumpBlockID, the first manner item: gray "id" in blockMin and
		// blockMax disabled.
		blockMin.setText("id");
		blockMin.setEnabled(true);
		blockMin.setForeground(Color.GRAY);
		blockMin.addFocusListener(new FocusListener() {
				// Gaining focus always clears the text and switches to the black input color.
				// Losing focus with empty text puts back the placeholder for the current manner.
				public void focusGained(FocusEvent e) {
					blockMin.setText("");
					blockMin.setForeground(Color.BLACK);
				}
				public void focusLost(FocusEvent e) {
					if(blockMin.getText().equals("")){
						blockMin.setForeground(Color.GRAY);
						if(comboManner.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DumpBlockID"))){
							blockMin.setText("id");
						}else{
							blockMin.setText("min");
						}
					}
				}
			}
		);
		
		blockMax = new JTextField();
		blockMax.setPreferredSize(new Dimension(105,20));
		blockMax.setEnabled(false);
		blockMax.setForeground(Color.GRAY);
		blockMax.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent e) {
					blockMax.setText("");
					blockMax.setForeground(Color.BLACK);
				}
				public void focusLost(FocusEvent e) {
					// The placeholder is put back only while the field is enabled, so in single-id
					// mode blockMax stays empty.
					if(blockMax.getText().equals("") && blockMax.isEnabled()){
						blockMax.setForeground(Color.GRAY);
						blockMax.setText("max");
					}
				}
			}
		);
		
		description = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Description"));
		// Read-only; it is filled with the saved description after a successful save.
		areaDescription = new JTextArea(5, 30);
		areaDescription.setLineWrap(true);
		areaDescription.setEditable(false);
	
		// Labels sit in column 0 and inputs span columns 1 and 2, except in row 6, where blockMin
		// and blockMax each take one of those columns.
		grid.weightx = 2.0;
		grid.weighty = 1.0;		
		//JLabels display in left, left-align component
		add(panel, jlabelName, grid, 0, 0, 1, 1);		
		add(panel, fieldName, grid, 1, 0, 2, 1);
		
		add(panel, jlabelLevel, grid, 0, 1, 1, 1);		
		add(panel, fieldLevel, grid, 1, 1, 2, 1);
		
		add(panel, jlabelKind, grid, 0, 2, 1, 1);
		add(panel, comboKind, grid, 1, 2, 2, 1);
		
		add(panel, jlabelContent, grid, 0, 3, 1, 1);
		add(panel, comboContent, grid, 1, 3, 2, 1);
		
		add(panel, jlabelFileId, grid, 0, 4, 1, 1);
		add(panel, fieldId, grid, 1, 4, 2, 1);
		
		add(panel, dumpManner, grid, 0, 5, 1, 1);
		add(panel, comboManner, grid, 1, 5, 2, 1);
		
		add(panel, jlabelBlockIdOrRange, grid, 0, 6, 1, 1);
		grid.weightx = 0.0;
		// weightx is 0.0 only for the two block fields and is set back to 2.0 for the rows after
		// them.
		add(panel, blockMin, grid, 1, 6, 1, 1);
		add(panel, blockMax, grid, 2, 6, 1, 1);
		
		grid.weightx = 2.0;
		add(panel, description, grid, 0, 7, 1, 1);
		
		JScrollPane desPane = new JScrollPane();
		desPane.setPreferredSize(new Dimension(290, 100));
		desPane.getViewport().add(areaDescription);			
		// A width and height of REMAINDER make the scroll pane the last in its row, spanning
		// beneath the labels.
		add(panel, desPane, grid, 0, 8, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER);
		
		SoftBevelBorder softBevel = new SoftBevelBorder(BevelBorder.RAISED, new Color(0x7ea0c2), new Color(0xbac8e2),  
        		new Color(0x7ea0c2), new Color(0xbac8e2)) ;
		panel.setBorder(new TitledBorder(softBevel, ""));// NOI18N
		return panel;
	}
	
	/**
	 * Interactive with database to set event parameters.
	 */
	private ResultMessage buttonClick() {
		// Copies the inputs into fileBlockDump first, so the service saves the values on screen;
		// this runs on the worker thread.
		parseFileDumpObject();
		return diagnosticManager.modifyFileDump(fileBlockDump);
	}
	
	/**
	 * Display file dump parameters set info after interactive with database.
	 */
	private void showSetResult() {
		// On success the description area is refreshed from fileBlockDump. On failure the
		// ResultMessage object itself is the message, which JOptionPane shows through its
		// toString.
		if(resultMessage.isSuccess()){
			StringBuffer showMsg = new StringBuffer(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SetSuccess"));
			showMsg.append("!");
			JOptionPane.showMessageDialog(this, showMsg, 
					UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SetSuccess"), 
					JOptionPane.PLAIN_MESSAGE,  new ImageIcon(ClassLoader.getSystemResource("images/tick.png")));
			areaDescription.setText(fileBlockDump.getDescription());
		}else{
			JOptionPane.showMessageDialog(this, resultMessage, 
					UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SetFailure"), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Get file dump parameters.
	 */
	private void parseFileDumpObject() {
		// Combo display strings and raw field text are passed as they are. In single-id mode max
		// is empty and min holds the id; for log records the file id is empty.
		fileBlockDump.setFileKind(comboKind.getSelectedItem().toString());
		fileBlockDump.setDumpContent(comboContent.getSelectedItem().toString());
		fileBlockDump.setDumpManner(comboManner.getSelectedItem().toString());
		fileBlockDump.setIdOrRangeMax(blockMax.getText().toString());
		fileBlockDump.setIdOrRangeMin(blockMin.getText().toString());
		fileBlockDump.setDumpfileId(fieldId.getText().toString());
	}
	
	/**
	 * Add component to panel.
	 * @param container
	 * @param component
	 * @param grid
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void add(JPanel container, Component component, GridBagConstraints grid, int x, int y, int width, int height) {
		// Changes the shared constraints object passed in; settings made by the caller, such as
		// anchor and weightx, carry over to this component.
		grid.gridx = x;
		grid.gridy = y;
		grid.gridwidth = width;
		grid.gridheight = height;
		container.add(component, grid);
	}	
	
	/**
	 * Check input dump block parameter.
	 * @return
	 */
	private boolean checkTextField() {
		// The message starts with a common failure prefix, and the branch that finds a problem
		// appends the offending text in quotes.
		StringBuffer showInfo = new StringBuffer("");
		showInfo.append(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SetFailure"));
		showInfo.append("! ");
		showInfo.append(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Description"));
		showInfo.append(":");
		showInfo.append(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.input"));
		
		// Fields are checked in the order id, min, max, and only the first bad one is reported.
		// Empty text counts as valid here, which lets an empty id (log records) or an empty max
		// (single id) through.
		if (!isDigit(fieldId) ) {
			showInfo.append("\n\"");
			showInfo.append(fieldId.getText());		
		} else if (!isDigit(blockMin)) {
			showInfo.append("\n\"");
			showInfo.append(blockMin.getText());			
		} else if (!isDigit(blockMax)) {
			showInfo.append("\n\"");
			showInfo.append(blockMax.getText());	
		} else {//prevent min more than max
			// Order is compared only when both bounds are present. Example: min "20" and max "5"
			// give 20.0 > 5.0, so the error is shown and false is returned; min "5" and max "20"
			// pass.
			if(!(blockMin.getText().equals("")) && !(blockMax.getText().equals("")))
			{	
				if(Double.parseDouble(blockMin.getText()) > Double.parseDouble(blockMax.getText())){
					showInfo.append("\"");
					showInfo.append(blockMin.getText());	
					showInfo.append("\"");
					showInfo.append(UniverLanguage.getString("ui.diagnosis.More")); 	
					showInfo.append("\"");
					showInfo.append(blockMax.getText());	
					showInfo.append("\",");
					showInfo.append("\n");
					showInfo.append(UniverLanguage.getString("ui.diagnosis.Less"));  	
					JOptionPane.showMessageDialog(this, showInfo.toString(),
							UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SetFailure"), JOptionPane.ERROR_MESSAGE);			
					return false;	
				}
			 }
			// All fields are numeric or empty, and the range, if any, is in order.
			return true;
		}
		// Shared tail for the three non-numeric branches: it closes the quote and appends the
		// InputInitValue text.
		showInfo.append("\",");
		showInfo.append(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.InputInitValue"));
		JOptionPane.showMessageDialog(this, showInfo.toString(),
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SetFailure"), JOptionPane.ERROR_MESSAGE);			
		return false;
	}
	
	/**
	 * Check text value is no less than 0 of no.
	 * @param field
	 * @return 
	 */
	public boolean isDigit(JTextField field) {
	     // Empty text matches [0-9]* and returns true. Non-empty text must be only ASCII digits
	     // and fit in an int: "007" gives true and "12a" gives false. "3000000000" passes the
	     // pattern, but parseInt throws, so the result is false.
	     Pattern pattern = Pattern.compile("[0-9]*"); 
	     Matcher match=pattern.matcher(field.getText());
	     if (!field.getText().equals("") && match.matches()){
	    	 try{
	    		 if(Integer.parseInt(field.getText())<0){
	    		 	return false;
	    		 }
	    	 } catch (NumberFormatException nfe) {
	    		 return false;
	    	 }  
	    	 return match.matches();
	     }
	     return match.matches ();
	}
}
