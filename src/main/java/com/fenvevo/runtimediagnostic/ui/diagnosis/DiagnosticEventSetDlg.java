/*
 * Modal dialog for configuring one diagnostic event, in one of three modes picked by the itemName
 * string: trace events, immediate dumps, or error-number dumps. The constructor builds the form
 * through initDiagnosticPanel and initButtonPanel, and two listeners keep dependent fields in step
 * with the combo boxes. The Set button validates the form, then runs buttonSetClick on a worker
 * thread behind a progress dialog. That call copies the form into the shared DiagnosticEvent and
 * sends it to the manager service; showSetResult then reports the outcome on the event thread and
 * reloads the events table.
 */
package com.fenvevo.runtimediagnostic.ui.diagnosis;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.pub.component.ProgressDialog;
import com.fenvevo.runtimediagnostic.entity.DiagnosticEvent;
import com.fenvevo.runtimediagnostic.entity.ResultMessage;
import com.fenvevo.runtimediagnostic.service.imp.DiagnosticManagerServiceImp;
import com.fenvevo.runtimediagnostic.ui.RunTimeJTabeMode;
import com.fenvevo.runtimediagnostic.ui.RuntimeJTable;
import com.fenvevo.runtimediagnostic.util.DiagnosticDataUtil;
import com.fenvevo.runtimediagnostic.util.SystemComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

/**
 * Fields are created once in initDiagnosticPanel and read later by the listeners, checkTextField
 * and parseDiagnosticObject, so the panel must be built before any button or listener can fire.
 */
public class DiagnosticEventSetDlg extends JDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Service used for both the modify call in buttonSetClick and the event query that refreshes
     * the table in showSetResult; it is created fresh for each dialog.
     */
    DiagnosticManagerServiceImp diagnosticManager;

    /**
     * Event passed in by the caller and edited in place by parseDiagnosticObject, so the caller's
     * object holds the submitted values after a Set.
     */
    private DiagnosticEvent diagnosticEvent;
    /**
     * Table built from the constructor's mode argument; showSetResult pushes the latest event list
     * into it after every Set attempt.
     */
    private RuntimeJTable runtimeJTable;

    /**
     * Mode selector compared against localized strings: TraceEvent, ImmediateDump, or anything
     * else, which is treated as error-number mode.
     */
    private String itemName;
    private JLabel labelEventName;
    private JComboBox fieldEventName;

    private JLabel labelEventClass;
    private JComboBox combEventClass;

    private JLabel labelEventNum;
    private JTextField fieldEventNum;

    private JLabel labelDumpName;
    private JTextField filedDumpName;

    private JLabel labelLifeTime;
    private JComboBox combLifeTime;

    private JTextField filedLifeTime;

    private JLabel labelDumpLevel;
    private JTextField filedDumpLevel;

    private JLabel labelDescription;
    private JTextArea areaDescription;

    private JButton bSet;
    private JButton bClose;

    /**
     * Written by the worker thread in the Set action and read by showSetResult, which is queued to
     * the event thread only after the write.
     */
    private ResultMessage resultMessage;

    /**
     * Create a new DiagnosticEventSetDlg instance.
     */

    public DiagnosticEventSetDlg(DiagnosticEvent diagnosticEvent,String itemName,RunTimeJTabeMode mode) {
        // Parenting to the application frame with modal set to true means the setVisible(true) at
        // the end blocks the caller until the dialog closes. The dialog is registered as the
        // current dialog here, and both the Close button and the window listener clear that
        // registration before disposing. The title joins the event's name with a localized suffix.
        super(SystemComponent.getFrame(), true);
        SystemComponent.setCurrentDialog(this);
        diagnosticManager = new DiagnosticManagerServiceImp();
        this.diagnosticEvent = diagnosticEvent;
        this.itemName=itemName;
        runtimeJTable=new RuntimeJTable(mode);
        setResizable(false);
        this.setSize(316, 412);
        this.setTitle(diagnosticEvent.getEventName()+UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.projectMenu"));
        JPanel mainPanel = new JPanel(new BorderLayout());

        // The raised bevel uses the same two blues as the inner panel's border built in
        // initDiagnosticPanel.
        Border border = new SoftBevelBorder(BevelBorder.RAISED, new Color(0x7EA0C2), new Color(0xBAC8E2), new Color(0x7EA0C2), new Color(0xBAC8E2));
        getContentPane().setLayout(new BorderLayout());
        mainPanel.setBorder(border);

        mainPanel.add(initDiagnosticPanel(), BorderLayout.CENTER);
        mainPanel.add(initButtonPanel(), BorderLayout.SOUTH);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        // Positioning runs after both panels are added, so it works from the dialog's final
        // content.
        SystemComponent.setComponentLocation(this);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                SystemComponent.setCurrentDialog(null);
                DiagnosticEventSetDlg.this.dispose();
            }
        });
        // Must stay last: for a modal dialog this call does not return until the dialog is closed.
        setVisible(true);
    }

    private JPanel initButtonPanel() {
        JPanel buttonPanel = new JPanel();
        bSet= new JButton();

        // The primary button reads Dump in immediate-dump mode and Trace in both other modes.
        if(itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ImmediateDump")))
             bSet.setText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Dump"));
        else
        	 bSet.setText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Trace"));
        bSet.setPreferredSize(new Dimension(60, 22));
        // Validation runs in this order, and the first failure shows an error and stops. First the
        // event number must be non-empty, then the life-time count must be filled in when
        // "lifetime" or "after   t   times" is chosen. Next checkTextField checks the numeric
        // fields, and in error-number mode the number must fall outside 10000–10999.
        bSet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // check whether it can be set success
                //check the errorNum text field not null
                if(fieldEventNum.getText().equals("")){
                    // Trace and dump modes prefill the event number and disable the field, so in
                    // practice this error shows only in error-number mode.
                    JOptionPane.showMessageDialog(DiagnosticEventSetDlg.this,
                            UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ErrorNumNotNull"),
                            UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ErrorNumNotNull"),
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
                //when the combLifeTime is "lifetime" or "after   t   times" the filedLifeTime cannot be empty
                if((!combLifeTime.getSelectedItem().toString().equals("lifetime")&&!combLifeTime.getSelectedItem().toString().equals("after   t   times"))||!filedLifeTime.getText().equals("")){
	                // checkTextField shows its own error dialog on failure, so nothing more is
	                // needed when it returns false.
	                if (checkTextField()) {
	
	                    // The range check applies only when the selected name is ErrorNumberDump,
	                    // the single item in error-number mode. It does not apply to trace numbers
	                    // such as 10046, which fall inside that range.
	                    if (fieldEventName.getSelectedItem().toString().equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ErrorNumberDump"))){
	                        // By now the text is non-empty. In the ErrorNumberTraceSet case,
	                        // isDigit in checkTextField has also confirmed it is a positive int.
	                        long errorNum=Long.valueOf(fieldEventNum.getText());
	                        // Bounds are inclusive: 10000 and 10999 are rejected, while 9999 and
	                        // 11000 pass.
	                        if(errorNum>=10000&& errorNum <= 10999){
	                            JOptionPane.showMessageDialog(DiagnosticEventSetDlg.this,
	                                    UniverLanguage.getString("ui.diagnosis.errorNum"),
	                                    UniverLanguage.getString("ui.diagnosis.errorNum"),
	                                    JOptionPane.ERROR_MESSAGE);
	                            return;
	                        }
	                    }
	
	
	                    // Local progress dialog whose constructor starts the work, so creating and
	                    // showing it is all the action needs to do.
	                    class WaitingImportDlg extends ProgressDialog {
	                        private static final long serialVersionUID = 1L;

	                        public WaitingImportDlg() {
	                            super(SystemComponent.getFrame(), UniverLanguage
	                                    .getString("com.fenvevo.runtimediagnostic.ui.diagnosis."
	                                            + "PleaseWaiting"));
	                            // Size is set before the worker starts, and the dialog is
	                            // positioned after the thread is launched.
	                            setSize(250, 100);
	                            enableClose();
	                            // The server call runs off the event thread so the progress dialog
	                            // stays responsive while modifyDiagnostic runs.
	                            Thread t = new Thread() {
	                                public void run() {
	                                    // The result is stored in the field before the follow-up
	                                    // is queued, so showSetResult always sees this call's
	                                    // result.
	                                    resultMessage = buttonSetClick();
	
	                                    // Closing the progress dialog and showing the outcome are
	                                    // posted to the event thread because they touch Swing
	                                    // components.
	                                    SwingUtilities.invokeLater(new Runnable() {
	                                        public void run() {
	                                            disposeThreadSafe();
	                                            showSetResult();
	                                        }
	                                    });
	                                }
	                            };
	                            // The worker thread is handed to the progress dialog before it is
	                            // started.
	                            setForceDisposed(t, null, -1);
	                            t.start();
	                            SystemComponent.setComponentLocation(this);
	                        }
	                    }
	                    // Showing the progress dialog is the last step of a successful validation;
	                    // the worker is already running at this point.
	                    new WaitingImportDlg().setVisible(true);
	                }
                }else{
                    // Reached only when "lifetime" or "after   t   times" is selected and the
                    // count field is empty.
                    JOptionPane.showMessageDialog(DiagnosticEventSetDlg.this,
                            UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.LifeTimeNotNull"),
                            UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.LifeTimeNotNull"),
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
        });
        // Close does the same cleanup as the window-closing listener: it clears the current-dialog
        // registration, then disposes.
        bClose = new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Close"));
        bClose.setPreferredSize(new Dimension(60, 22));
        bClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SystemComponent.setCurrentDialog(null);
                DiagnosticEventSetDlg.this.dispose();
            }
        });
        buttonPanel.add(bSet);
        buttonPanel.add(bClose);
        return buttonPanel;

    }

    /**
     * Builds the form as an eight-row, three-column GridBag: labels in column 0 and inputs
     * spanning columns 1–2. The exception is the life-time row, which splits into a combo and a
     * count field. Every mode-dependent default (event names, event number, dump name, life-time
     * choices, description) is chosen here from itemName.
     */
    private JPanel initDiagnosticPanel() {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // One constraints object is shared by every add call. Changes to weightx carry over to all
        // later rows until set back, so the order of the add calls matters.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 2;
        gbc.weighty = 1;
        labelEventName = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticEventName"), JLabel.LEFT);
        labelEventName.setPreferredSize(new Dimension(90, 20));
        fieldEventName = new JComboBox();
        // Trace mode lists ten trace events, and FieldEventNameListener maps each to its event
        // number. Immediate-dump mode lists ten dump types, each mapped to a dump name.
        if(itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent"))) {
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.OptimizerTrace"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SqlTrace"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SortTrace"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HashTrace"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HashJoinTrace"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.BlockCheckTrace"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.IndexSplit_DeleteTrace"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.RowSegLockTrace"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DeadLockTrace"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HeapAllocTrace"));
	        fieldEventName.setEnabled(true);
        }else if(itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ImmediateDump"))){
            fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ControlFile"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DataFileHeaderDump"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.LogFileHeaderDump"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SegmentInfoDump"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.IndexTreeInfoDump"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.BufferDump"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SPCDump"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HeapInfoDump"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.LatchStatusDump"));
	        fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ErrorStackDump"));
	        fieldEventName.setEnabled(true);
        }else{
        	// Error-number mode offers only ErrorNumberDump and locks the combo, so
        	// FieldEventNameListener never fires and the dump name stays "errorstack".
        	fieldEventName.addItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ErrorNumberDump"));
        	fieldEventName.setEnabled(false);
        }

        fieldEventName.setPreferredSize(new Dimension(190, 20));
        // The listener is attached after the items are added, so filling the combo does not
        // trigger it.
        fieldEventName.addActionListener(new FieldEventNameListener());

        labelEventClass = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis."
                + "DiagnosticEventLevel"), JLabel.LEFT);
        // The chosen level is copied unchanged into the event by parseDiagnosticObject.
        combEventClass = new JComboBox();
        combEventClass.addItem("System");
        combEventClass.addItem("Session");
        combEventClass.setPreferredSize(new Dimension(190, 20));

        // Only the label changes with the mode. The field's validation depends on an exact,
        // case-sensitive match in checkTextField.
        if(itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ErrorNumberTraceSet"))){
            labelEventNum = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis."
                    + "DiagnosticErrorNumber"), JLabel.LEFT);
        }else{
            labelEventNum = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis."
                    + "DiagnosticEventNumber"), JLabel.LEFT);
        }
        fieldEventNum = new JTextField();
        // These defaults match the first combo item in each mode: "10053" pairs with
        // OptimizerTrace. Immediate mode uses the literal "immediate", which also gets past the
        // Set button's non-empty check.
        if(itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent"))) {
        	fieldEventNum.setText("10053");
        	fieldEventNum.setEnabled(false);
        }else if(itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ImmediateDump"))) {
          	 fieldEventNum.setText("immediate");
        	 fieldEventNum.setEnabled(false);
        }
        else{
        	// Only error-number mode leaves the number for the user to type.
        	fieldEventNum.setText("");
        	fieldEventNum.setEnabled(true);
        }
        fieldEventNum.setPreferredSize(new Dimension(190, 20));

        labelDumpName = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis."
                + "DiagnosticEventDumpName"), JLabel.LEFT);
        filedDumpName = new JTextField();
        // Defaults match each mode's first item: "context" for trace, "controlf" for ControlFile,
        // and "errorstack" for error-number mode.
        if(itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent"))) {
        	filedDumpName.setText("context");
        }else if(itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ImmediateDump"))) {
        	filedDumpName.setText("controlf");
        }
        else{
        	filedDumpName.setText("errorstack");
        }
        filedDumpName.setPreferredSize(new Dimension(190, 20));
        // Always disabled: the dump name comes only from these defaults and
        // FieldEventNameListener.
        filedDumpName.setEnabled(false);

        labelLifeTime = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis."
                + "DiagnosticEventLifeTime"), JLabel.LEFT);
        combLifeTime = new JComboBox();
        combLifeTime.setPreferredSize(new Dimension(110, 20));

        // Immediate dumps offer only the empty choice with the combo disabled, so
        // parseDiagnosticObject sends an empty life time.
        if(itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ImmediateDump"))) {
       	 combLifeTime.addItem("");
       	 combLifeTime.setEnabled(false);
       }
       else{
    	   // Each entry is matched by substring in parseDiagnosticObject and CombLifeTimeListener,
    	   // and by exact text in the Set button check. Renaming an entry means updating all
    	   // three.
    	   combLifeTime.addItem("");
           combLifeTime.addItem("forever");
           combLifeTime.addItem("lifetime");
           combLifeTime.addItem("after   t   times");
           combLifeTime.addItem("off");
       }

        combLifeTime.addActionListener(new CombLifeTimeListener());
        // The count field starts disabled and empty because the initial empty selection needs no
        // count; CombLifeTimeListener enables it.
        filedLifeTime = new JTextField(7);
        filedLifeTime.setPreferredSize(new Dimension(17, 20));
        filedLifeTime.setEnabled(false);

        labelDumpLevel = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis."
                + "DiagnosticEventDumpLevel"), JLabel.LEFT);
        filedDumpLevel = new JTextField();
        filedDumpLevel.setPreferredSize(new Dimension(190, 20));

        labelDescription = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Description"));
        // Read-only text; it is replaced whenever the event name changes and after a successful
        // Set.
        areaDescription = new JTextArea(5, 26);
        areaDescription.setLineWrap(true);

        // The starting description uses the same localized key as the mode's first combo item, so
        // it matches the initial selection.
        if(itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent"))) {
        	areaDescription.setText(DiagnosticDataUtil.getDescription(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.OptimizerTrace")));
        }else if(itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ImmediateDump"))) {
        	areaDescription.setText(DiagnosticDataUtil.getDescription(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ControlFile")));
        }
        else{
        	areaDescription.setText(DiagnosticDataUtil.getDescription(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ErrorNumberDump")));
        }
        areaDescription.setEditable(false);

        // Arguments after the constraints are column, row, column span and row span.
        add(mainPanel, labelEventName, gbc, 0, 0, 1, 1);
        add(mainPanel, fieldEventName, gbc, 1, 0, 2, 1);
        add(mainPanel, labelEventClass, gbc, 0, 1, 1, 1);

        // Zero weight stops the level combo from taking extra width; weightx is set back to 2
        // straight after.
        gbc.weightx = 0;
        add(mainPanel, combEventClass, gbc, 1, 1, 2, 1);
        gbc.weightx = 2;

        add(mainPanel, labelEventNum, gbc, 0, 2, 1, 1);
        add(mainPanel, fieldEventNum, gbc, 1, 2, 2, 1);
        add(mainPanel, labelDumpName, gbc, 0, 3, 1, 1);
        add(mainPanel, filedDumpName, gbc, 1, 3, 2, 1);
        add(mainPanel, labelLifeTime, gbc, 0, 4, 1, 1);
        // The life-time combo and its count field share row 4 in separate columns with no extra
        // width, so the count field sits beside the combo.
        gbc.weightx = 0;
        add(mainPanel, combLifeTime, gbc, 1, 4, 1, 1);
        add(mainPanel, filedLifeTime, gbc, 2, 4, 1, 1);
        gbc.weightx = 2;
        add(mainPanel, labelDumpLevel, gbc, 0, 5, 1, 1);

        add(mainPanel, filedDumpLevel, gbc, 1, 5, 2, 1);
        add(mainPanel, labelDescription, gbc, 0, 6, 1, 1);
        // The description area sits in a scroll pane so longer texts from DiagnosticDataUtil can
        // be scrolled.
        JScrollPane desPane = new JScrollPane();
        desPane.setPreferredSize(new Dimension(288,100));
        desPane.getViewport().add(areaDescription);
        // A width and height of REMAINDER make the description pane the last in its row and
        // column.
        add(mainPanel, desPane, gbc, 0, 7, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER);
        // Same bevel colours as the dialog's outer border; the titled border has an empty title.
        Border border = new SoftBevelBorder(BevelBorder.RAISED, new Color(0x7EA0C2), new Color(0xBAC8E2), new Color(0x7EA0C2), new Color(0xBAC8E2));
        mainPanel.setBorder(new TitledBorder(border, ""));
        return mainPanel;
    }

    /**
     * Runs on the worker thread. It first copies the form into diagnosticEvent, then passes that
     * same object to the service and returns its result.
     */
    private ResultMessage buttonSetClick() {

        parseDiagnosticObject();
        return diagnosticManager.modifyDiagnostic(diagnosticEvent);

    }

    /**
     * Returns true when every checked field passes isDigit, which also accepts an empty field.
     * Otherwise it names the first failing field's text in quotes, shows an error and returns
     * false. Example: with dump level "abc", the message ends in "abc" followed by the localized
     * init-value hint.
     */
    private boolean checkTextField() {
        // The message prefix is built before any check, so every failure shares the same heading.
        StringBuffer error = new StringBuffer("");

        error.append(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SetFailure"));
        error.append("! ");
        error.append(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Description"));
        error.append(":");
        error.append(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.input"));
        error.append("\n\"");
        // Exact, case-sensitive match, unlike the case-insensitive mode checks elsewhere. Only
        // this mode checks the event number as well.
        if(this.itemName.equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ErrorNumberTraceSet"))){
            // An event number of "0" or "-5" fails here, because isDigit requires a value of at
            // least 1.
            if (!isDigit(this.fieldEventNum)) {
                error.append(fieldEventNum.getText());
            }else{//check the from the filedLifeTime input is a digit only in the filedLifeTime is not null
                    // An empty count passes, since isDigit accepts empty text. The Set button has
                    // already required a count for the "lifetime" and "after" choices.
                    if(!isDigit(filedLifeTime)){
                    error.append(filedLifeTime.getText());
                    }else{//check the filedDumpLevel input is digit
                         // The dump level is checked last; it may be empty, as after choosing
                         // "off".
                         if(isDigit(filedDumpLevel)){
                             return true;
                         }
                         error.append(filedDumpLevel.getText());
                    }
            }
        }else{
            //check the from the filedLifeTime input is a digit only in the filedLifeTime is not null
            if(!isDigit(filedLifeTime)){
            // Other modes skip the event-number check and start from the life-time count.
            error.append(filedLifeTime.getText());
            }else{//check the filedDumpLevel input is digit
                 if(isDigit(filedDumpLevel)){
                     return true;
                }
                error.append(filedDumpLevel.getText());
             }
        }

        // Closes the quote opened after the prefix around the rejected text.
        error.append("\",");
        error.append(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.InputInitValue"));

        JOptionPane.showMessageDialog(this, error.toString(),
                UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SetFailure"), JOptionPane.ERROR_MESSAGE);

        // Reached only after the error dialog has been shown.
        return false;
    }

    /**
     * Copies every form value into the shared event in one pass. The combo text is turned into a
     * life-time clause with a leading space, ready to append to the server command.
     */
    private void parseDiagnosticObject() {
        // Level and event name come from the combos' display text, which can be localized.
        diagnosticEvent.setEventClass(combEventClass.getSelectedItem().toString());
        diagnosticEvent.setEventNumber(fieldEventNum.getText());
        diagnosticEvent.setEventDumpName(filedDumpName.getText());
        diagnosticEvent.setEvnetDumpLevel(filedDumpLevel.getText());
        diagnosticEvent.setEventName(fieldEventName.getSelectedItem().toString());
        // With the empty choice none of the branches match, so the life time stays "".
        String sql = "";
        // change the selected item of the comlifttime to the sql parameter that
        // need to pass to the server
        if (combLifeTime.getSelectedItem().toString().toLowerCase().contains("forever"))
            sql = " forever";
        else if (combLifeTime.getSelectedItem().toString().toLowerCase().contains("lifetime"))
            sql = " lifetime " + filedLifeTime.getText();
        else if (combLifeTime.getSelectedItem().toString().toLowerCase().contains("after"))
            sql = " after " + filedLifeTime.getText() + " times";
        else if (combLifeTime.getSelectedItem().toString().toLowerCase().contains("off"))
            sql = " off ";
        // Worked cases: "forever" gives " forever". "lifetime" with count 3 gives " lifetime 3".
        // "after   t   times" with count 5 gives " after 5 times". "off" gives " off ".
        diagnosticEvent.setEventLifeTime(sql);

    }

    /**
     * Places a component at grid cell (x, y) with the given span. It writes into the shared
     * constraints, so any weights set earlier still apply.
     */
    public void add(JPanel p, Component c, GridBagConstraints gbc, int x, int y, int width, int height) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = width;
        gbc.gridheight = height;
        p.add(c, gbc);
    }

    /**
     * Keeps the event number (trace mode) or dump name (dump mode) and the description in step
     * with the selected event name.
     */
    class FieldEventNameListener implements ActionListener {
        /**
         * Each name sets only one field: trace names set the event number and dump names set the
         * dump name. The other field keeps its mode default.
         */
        public void actionPerformed(ActionEvent e) {
            // Matching is against the same localized strings used to fill the combo, so the two
            // must stay identical.
            if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.OptimizerTrace")))
                fieldEventNum.setText("10053");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SqlTrace")))
                fieldEventNum.setText("10046");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SortTrace")))
                fieldEventNum.setText("10033");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HashTrace")))
                fieldEventNum.setText("10103");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HashJoinTrace")))
                fieldEventNum.setText("10104");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.BlockCheckTrace")))
                fieldEventNum.setText("10210");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.IndexSplit_DeleteTrace")))
                fieldEventNum.setText("10224");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.RowSegLockTrace")))
                fieldEventNum.setText("10852");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DeadLockTrace")))
                fieldEventNum.setText("10027");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HeapAllocTrace")))
                fieldEventNum.setText("10250");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ControlFile")))
                filedDumpName.setText("controlf");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DataFileHeaderDump")))
                filedDumpName.setText("file_hdrs");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.LogFileHeaderDump")))
                filedDumpName.setText("redohdr");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SegmentInfoDump")))
                filedDumpName.setText("segdump");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.IndexTreeInfoDump")))
                filedDumpName.setText("treedump");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.BufferDump")))
                filedDumpName.setText("buffers");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SPCDump")))
                filedDumpName.setText("spc_cache");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HeapInfoDump")))
                filedDumpName.setText("heapdump");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.LatchStatusDump")))
                filedDumpName.setText("latches");
            else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ErrorStackDump")))
                filedDumpName.setText("errorstack");
            // Runs for every selection, including names matched by no branch above, so the
            // description always follows the current item.
            areaDescription.setText(DiagnosticDataUtil.getDescription(fieldEventName.getSelectedItem().toString()));
        }
    }

    /**
     * Enables or clears the count and dump-level fields according to the chosen life time.
     */
    class CombLifeTimeListener implements ActionListener {

        /**
         * Only the "lifetime" and "after   t   times" choices enable the count field. Choosing any
         * other entry clears the count so no stale value reaches parseDiagnosticObject.
         */
        public void actionPerformed(ActionEvent e) {
            // Empty and "forever" behave the same: no count is needed and the dump level stays
            // editable.
            if (combLifeTime.getSelectedItem().toString().equals("")) {
                filedLifeTime.setText("");
                filedLifeTime.setEnabled(false);
                filedDumpLevel.setEnabled(true);
            } else if (combLifeTime.getSelectedItem().toString().contains("forever")) {
                filedLifeTime.setText("");
                filedLifeTime.setEnabled(false);
                filedDumpLevel.setEnabled(true);
            } else if (combLifeTime.getSelectedItem().toString().contains("off")) {
                // "off" also clears and disables the dump level, which then passes isDigit as
                // empty.
                filedLifeTime.setText("");
                filedLifeTime.setEnabled(false);
                filedDumpLevel.setText("");
                filedDumpLevel.setEnabled(false);
            } else {
                // The count text is kept when switching between "lifetime" and "after", so one
                // typed value carries over.
                filedLifeTime.setEnabled(true);
                filedDumpLevel.setEnabled(true);
            }
        }
    }

    /**
     * handle the message resultMessage
     */
    private void showSetResult() {
        // Runs on the event thread after the worker finishes. It reports success with a tick icon
        // loaded through the system class loader, and shows the result's description in the area.
        // Every outcome then reloads the events table from the service.
        if (resultMessage.isSuccess()) {
            StringBuffer showMessage = new StringBuffer(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis."
                    + "SetSuccess"));
            showMessage.append("!");
            JOptionPane.showMessageDialog(DiagnosticEventSetDlg.this, showMessage,
                    UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis."
                            + "SetSuccess"), JOptionPane.PLAIN_MESSAGE,
                            new ImageIcon(ClassLoader.getSystemResource("images/tick.png")));

            // The description shown after success is read from the event, not from
            // DiagnosticDataUtil.
            areaDescription.setText(diagnosticEvent.getDescription());

            } else if (fieldEventName.getSelectedItem().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.IndexTreeInfoDump"))){
            // Only IndexTreeInfoDump failures get the composed message from getErrorMesssge; other
            // failures show the result object itself.
            JOptionPane.showMessageDialog(DiagnosticEventSetDlg.this, getErrorMesssge(resultMessage),
            UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis."+ "SetFailure"), JOptionPane.ERROR_MESSAGE);
        }else {
        	 // JOptionPane shows a non-component message object through its toString.
        	 JOptionPane.showMessageDialog(DiagnosticEventSetDlg.this, resultMessage,
                     UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis."+ "SetFailure"), JOptionPane.ERROR_MESSAGE);
        }

        // refresh the table with the current diagnostic events
        runtimeJTable.updateData(diagnosticManager.queryDiagnosticEvents());
    }

    /**
     * return the error message
     * @param message the error message
     * @return the error message with text
     */
    private StringBuffer getErrorMesssge(ResultMessage message) {
        // Returns the localized failure heading. If the server message contains "relation" in any
        // case, it also adds the dump-level label, the submitted dump level and the not-exist
        // text. Any other message gets the heading alone, without the server's text.
        StringBuffer error = new StringBuffer("");

        error.append(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SetFailure"));
        error.append("! ");
        error.append(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Description"));
        error.append(":");
        // The dump level is read from the event, which holds the value parseDiagnosticObject
        // copied before the call.
        if(message.getMessage().toLowerCase().contains("relation")){
            error.append(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticEventDumpLevel"));
            error.append(diagnosticEvent.getEvnetDumpLevel());
            error.append(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.NotExist"));
            return error;
        }else{
            return error;
        }
    }

    /**
     * Accepts empty text or a whole number from 1 up to Integer.MAX_VALUE. Examples: "" gives
     * true, "42" gives true, "0" gives false, "4a" gives false, and "3000000000" gives false
     * because parseInt overflows.
     */
    public boolean isDigit(JTextField p) {
        // The star makes the pattern match the empty string as well, and that is what lets empty
        // fields pass.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(p.getText());
        // Empty text skips the range checks and falls through to the final match, which is true.
        if(!p.getText().equals("")){
        if(isNum.matches()){
            try {
                // Digits-only text can still be too large for an int, so the parse is wrapped to
                // catch that case.
                int event = Integer.parseInt(p.getText());
                // Rejects zero and values such as "000", which parse to 0.
                if (event < 1) {
                    return false;
                }
            } catch (NumberFormatException e1) {
                return false;
            }
        }else
            return false;
     }
        // For non-empty text that reaches here, the earlier checks have already shown this match
        // is true.
        return isNum.matches();
    }


}
