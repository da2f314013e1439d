/*
 * Launches the external program for a menu item. The local-server check runs first. itemName's
 * index in the part names selects an install-path entry, and only its second element's file name
 * goes to a ProcessThread. An unknown name gives index -1, whose lookup failure is caught and
 * printed.
 */
package com.fenvevo.runtimediagnostic.ui.listener;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.pub.ProcessThread;
import com.fenvevo.runtimediagnostic.util.SystemIsLocaledServerDlg;
import com.fenvevo.runtimediagnostic.util.SystemOSUtil;
import com.fenvevo.runtimediagnostic.util.Toolkit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ToolsActionListener implements ActionListener{
	
	private String itemName;// 记录当前菜单的名称;
	public ToolsActionListener(String name){
		this.itemName = name;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// 是否是本地服务;
		if(!SystemOSUtil.isLocaledServer()){			
			String str = UniverLanguage.getString("system.notlocaled");
			new SystemIsLocaledServerDlg(str);
			return;
		}
		
		// 执行程序;
		int index = Toolkit.getPartNames().indexOf(itemName); 
		try{
			String[] path = (String[])Toolkit.getInstallPaths().get(index);
			if (path != null) {
				String executableFile = path[1];
				// Keeps the text after the last backslash, e.g. "C:\\x\\y.exe" becomes "y.exe";
				// with no backslash, lastIndexOf gives -1 and the whole string is kept.
				executableFile = executableFile.substring(executableFile.lastIndexOf("\\")+1, executableFile.length());
				new ProcessThread(executableFile).start();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}// end actionPerformed(ActionEvent e).
	
}
