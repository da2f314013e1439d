/*
 * A refresh button with a class-path icon and a localized tool tip, sized through SystemSizeUtil,
 * whose subclasses supply the click action. Its mouse listener fills the content area while the
 * pointer is over the button and clears it when the pointer leaves. Around a click it clears the
 * fill, runs mouseClickedAction, then fills it again, because the pointer is still inside.
 */
package com.fenvevo.runtimediagnostic.util;

import com.fenvevo.anywhere.UniverLanguage;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public abstract class RefreshButton extends JButton {
	public RefreshButton() {
		this.setContentAreaFilled(false);// 设置按钮内容不填充
		this.setPreferredSize(
				new Dimension(SystemSizeUtil.getWith(25), SystemSizeUtil.getHeight(25)));
		ImageIcon icon = new ImageIcon(ClassLoader.getSystemResource("images/refresh.png"));
		this.setIcon(icon);
		this.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.refresh"));
		this.addMouseListener(new DefaultButtonMouseListener());
	}

	public abstract void mouseClickedAction(MouseEvent e);

	class DefaultButtonMouseListener extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent e) {
			RefreshButton.this.setContentAreaFilled(false);// 设置按钮内容不填充
			mouseClickedAction(e);
			RefreshButton.this.setContentAreaFilled(true);// 设置按钮内容填充

		}

		@Override
		public void mouseEntered(MouseEvent e) {
			RefreshButton.this.setContentAreaFilled(true);// 设置按钮内容填充
		}

		@Override
		public void mouseExited(MouseEvent e) {
			RefreshButton.this.setContentAreaFilled(false);// 设置按钮内容不填充
		}
	}
}
