/*
 * Reports a SQLException to the user, first logging its SQL state and text. States "40000" and
 * "08003" stop the tool through the main frame's right split pane, and no dialog is shown for
 * them. A missing-object error is recognized by state "42S02" or by "does not exist" in the text.
 * It gets a localized not-supported dialog naming the object, and every other error shows its own
 * text in an error dialog.
 */
package com.fenvevo.runtimediagnostic.util;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.ui.MainFrame;

import java.sql.SQLException;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class ExceptionSQL {
	/**
	 * The frame is read once, when the class is first used, so SystemComponent must already hold
	 * it by then.
	 */
	private static MainFrame mainFrame = SystemComponent.getFrame();
	private static Logger log = Logger.getLogger(ExceptionSQL.class);

	public static void alertException(SQLException e) {
		String sqlState = e.getSQLState();
		log.info(sqlState);
		log.info(e.toString());
		// 连接断开时停止工具
		if ("40000".equals(sqlState) || "08003".equals(sqlState)) {
			mainFrame.getSplitPane().getRightSplitPane().stopTool("stop");
		} else {
			// 对象不存在时提示不支持
			if ("42S02".equals(sqlState) || e.toString().contains("does not exist")) {
				String tabName;
				int index = e.toString().indexOf("Relation");
				int lon = e.toString().indexOf("does");
				// The table name is the text between "Relation" plus its 8 characters and "does";
				// without both, the server's message stands in its place.
				tabName = index >= 0 && lon > index ? e.toString().substring(index + 8, lon) : " " + e.getMessage() + " ";
				// replace swaps every "0" character in the localized text for the table name, not
				// just one placeholder.
				String message = UniverLanguage.getString("util.ExceptionSQL.notsupport").replace("0", tabName);
				JOptionPane.showMessageDialog(mainFrame, message, message, JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(mainFrame, e.toString(), e.toString(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

}
