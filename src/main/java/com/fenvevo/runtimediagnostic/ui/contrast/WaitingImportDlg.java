/*
 * Shows a closable progress dialog while a background thread writes the selected attributes and
 * their previous values as a named save point into historydata.xml under the contrast path, then
 * disposes the dialog.
 */
package com.fenvevo.runtimediagnostic.ui.contrast;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.pub.component.ProgressDialog;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.util.FileUtil;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.dom4j.DocumentException;

class WaitingImportDlg extends ProgressDialog{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	private Logger log=Logger.getLogger(WaitingImportDlg.class);
	private FileUtil fileUtil;
    
    public WaitingImportDlg(final String savePointName){
	super(null, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.TopToolBar.photoSave"));
	fileUtil = new FileUtil();
	setSize(250, 100);
	enableClose();
	// The dialog is disposed after the write, or after a DocumentException or IOException has been
	// logged.
	Thread thread = new Thread(){

	public void run(){
		
		try {
			FileUtil.fileExist(SystemParameterEntity.getContrastPath());
			fileUtil.saveHistory(SystemParameterEntity.getContrastPath()+File.separator+"historydata.xml", savePointName, CharMonitor.listHasSelectAttr, CharMonitor.listPreValue);
		} catch (DocumentException e) {
			log.error("error", e);
			e.printStackTrace();
		} catch (IOException e) {
			log.error("error", e);
			e.printStackTrace();
		}
		disposeThreadSafe();
	}
	
};
// The thread is registered with the dialog before it is started.
setForceDisposed(thread, null, -1);
thread.start();
}
}
