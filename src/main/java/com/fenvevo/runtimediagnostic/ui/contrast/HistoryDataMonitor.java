/*
 * A modal dialog showing a toolbar above a two-row grid, with the chart panel on top and the
 * scrolled bottom table below. The toolbar and the chart share one static BottomJtable. The dialog
 * registers itself with SystemComponent as the current dialog and clears that when closed.
 * closeHistoryDataMonitor gives the next dialog a new table and resets the chart's static state.
 */
package com.fenvevo.runtimediagnostic.ui.contrast;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.util.SystemComponent;
import com.fenvevo.runtimediagnostic.util.SystemSizeUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.SoftBevelBorder;

public class HistoryDataMonitor extends JDialog{

	private static final long serialVersionUID = 1L;
	
	private static CharMonitor charMonitor ;
	
	/**
	 * Static, so every dialog reuses this table until closeHistoryDataMonitor replaces it.
	 */
	private static BottomJtable bottomJtable = new BottomJtable();

	public HistoryDataMonitor(JFrame frame) {
		super(frame, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.HistoryDataMonitor.title"),true);
		SystemComponent.setCurrentDialog(this);
		addWindowListener(new WindowAdapter() {
			// Closing the window clears the current-dialog registration and disposes the dialog,
			// but does not reset the chart state.
			public void windowClosing(WindowEvent e) {
				SystemComponent.setCurrentDialog(null);
				dispose();
            }
		});
		init();
	}
	
	private void init(){
		this.setLayout(new BorderLayout());
		this.setSize(SystemSizeUtil.getWith(1150),SystemSizeUtil.getHeight(700));
		
		TopToolBar topToolBar = new TopToolBar(this,bottomJtable);
		// Returns the existing chart singleton if one is live, and that singleton keeps the table
		// it was built with.
		charMonitor = CharMonitor.getCharMonitor(bottomJtable);
		
		// The two rows give the chart and the table equal heights.
		JPanel pchart = new JPanel(new GridLayout(2,1));
		pchart.add(charMonitor);
		pchart.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED,new Color(0xf0f3f9),new Color(0x42586f),new Color(0x42586f),new Color(0x42586f)));
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(bottomJtable);
		scrollPane.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED,new Color(0xf0f3f9),new Color(0x42586f),new Color(0x42586f),new Color(0x42586f)));
		
		
		pchart.add(scrollPane);
		
		add(topToolBar,BorderLayout.NORTH);
		add(pchart,BorderLayout.CENTER);
		setResizable(false);
		SystemComponent.setComponentLocation(this);
		// Modal, so this call returns only after the dialog closes; the constructor's window
		// listener is attached before it.
		setVisible(true);
	}
	
	public static void closeHistoryDataMonitor(){
		// The table is replaced before the chart is reset, so the next dialog hands the new table
		// to a freshly built CharMonitor.
		bottomJtable = new BottomJtable();
		CharMonitor.closeChartMonitor();
		charMonitor = null;
	}
}
