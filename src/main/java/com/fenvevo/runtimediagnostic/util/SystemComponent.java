/*
 * Keeps the main frame and the current dialog in static fields and centres components over that
 * frame. setFrame has to be called before setComponentLocation, which reads the frame's bounds.
 */
package com.fenvevo.runtimediagnostic.util;

import com.fenvevo.runtimediagnostic.ui.MainFrame;

import java.awt.Component;

import javax.swing.JDialog;

public class SystemComponent {
	private static MainFrame frame;
	//存储当前要执行的dialog
	private static JDialog currentDialog = null;

	public static MainFrame getFrame() {
		return frame;
	}

	public static void setFrame(MainFrame frame) {
		SystemComponent.frame = frame;
	}
	/**
	 * 控制控件居中显示
	 * @param component
	 */
	public static void setComponentLocation(Component component) {
		int mainFrameX = frame.getX();
		int mainFrameY = frame.getY();
		int mainFrameWidth = frame.getWidth();
		int mainFrameHeight = frame.getHeight();
		
		int componentWidth = component.getWidth();
		int componentHeight = component.getHeight();
		
		// Centres the component using the frame's current bounds. For example, a frame at (100,
		// 50) that is 800 by 600, with a 300 by 200 component, gives the location (350, 250).
		component.setLocation(mainFrameX + (mainFrameWidth - componentWidth) / 2
				, mainFrameY + (mainFrameHeight - componentHeight) / 2);
	}
	public static JDialog getCurrentDialog() {
		return currentDialog;
	}
	public static void setCurrentDialog(JDialog currentDialog) {
		SystemComponent.currentDialog = currentDialog;
	}
	
	
	
}
