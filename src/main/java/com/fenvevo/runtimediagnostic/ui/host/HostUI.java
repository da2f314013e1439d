/*
 * Host monitoring page that builds eight runtime monitors. It lays the six chart panels out in a
 * three-row, two-column grid with 5-pixel gaps and keeps the disk and audit monitors as background
 * samplers only. clearHost stops every monitor, and helpTopic opens the host help page.
 */
package com.fenvevo.runtimediagnostic.ui.host;

import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.ui.inter.HelpTopic;
import com.fenvevo.runtimediagnostic.util.HelpPath;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class HostUI extends JPanel implements HelpTopic {

	private RunTimeSession runTimeSession ;
	private RunTimeStorage runTimeStorage ;
	private RunTimeAudit runTimeAudit;
	private RunTimeCpu runTimeCpu;
	private RunTimeIO runTimeIO;
	private RunTimeStorageIO runTimeStorageIO;
	private RunTimeMemory runTimeMemory;
	private RunTimeDisk runTimeDisk;

	public  HostUI() {
		runTimeSession = new RunTimeSession();
		runTimeStorage = new RunTimeStorage();
		runTimeCpu = new RunTimeCpu();
		runTimeIO = new RunTimeIO();
		runTimeStorageIO = new RunTimeStorageIO();
		runTimeMemory = new RunTimeMemory();
		runTimeDisk = new RunTimeDisk();
		runTimeAudit = new RunTimeAudit();
		this.setLayout(new GridLayout(3, 2,5,5));
		this.add(runTimeSession);
		this.add(runTimeStorage);
		this.add(runTimeCpu);
		this.add(runTimeIO);
		this.add(runTimeStorageIO);
		this.add(runTimeMemory);
		// Registers the context help id so the help broker can find this page.
		MainFrame.oscarHelpBroker.setHelpIDString(this,"host.helpid");
	}


	/**
	 * Each monitor starts sampling in its constructor, so this method is where all eight started
	 * above are stopped together.
	 */
	public void clearHost(){
		runTimeSession.stopSession();
		runTimeStorage.stopStorage();
		runTimeCpu.stopCpu();
		runTimeIO.stopIO();
		runTimeStorageIO.stopStorageIO();
		runTimeMemory.stopMemory();
		runTimeDisk.stopDisk();
		runTimeAudit.stopAudit();
	}

	public void helpTopic(){
		new HelpPath("doc/Help/Documents/host.htm").showID();
	}
}
