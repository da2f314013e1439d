/*
 * Builds the main window and routes the menu and toolbar actions to the panels. The constructor
 * registers the frame with SystemComponent, then creates the split pane, toolbar and menu bar, and
 * passes this frame to each. Options and help reach the right-hand panels through the split pane.
 * Every window close goes through exit.
 */
package com.fenvevo.runtimediagnostic.ui;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.pub.help.HelpBroker;
import com.fenvevo.runtimediagnostic.ui.inter.HelpTopic;
import com.fenvevo.runtimediagnostic.util.AlertThread;
import com.fenvevo.runtimediagnostic.util.ConnectionManager;
import com.fenvevo.runtimediagnostic.util.HelpPath;
import com.fenvevo.runtimediagnostic.util.SystemComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * 主窗体：左边连接树，右边功能面板，上方工具栏和菜单栏
 */
public class MainFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	// 帮助，须在工具栏、菜单栏和面板创建前存在
	public static HelpBroker oscarHelpBroker = new HelpBroker();

	private MainFrameSplitPane splitPane;

	private MainFrameToolBar toolBar;

	private MainFrameMenuBar menuBar;

	public MainFrame() {
		// Registered before the child components are built, so they can already find the frame
		// through SystemComponent.
		SystemComponent.setFrame(this);
		splitPane = new MainFrameSplitPane(this);
		toolBar = new MainFrameToolBar(this);
		menuBar = new MainFrameMenuBar(this);
		setJMenuBar(menuBar);
		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(splitPane, BorderLayout.CENTER);
		setTitle(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.untilName"));
		setSize(1280, 800);
		setLocationRelativeTo(null);
		// With DO_NOTHING_ON_CLOSE the window stays open until the listener calls exit, so the
		// close button always runs that shutdown sequence.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
	}

	public MainFrameSplitPane getSplitPane() {
		return splitPane;
	}

	public MainFrameToolBar getToolBar() {
		return toolBar;
	}

	public MainFrameMenuBar getFrameMenuBar() {
		return menuBar;
	}

	/**
	 * 退出：停止报警线程，关闭连接池，结束程序
	 */
	public void exit() {
		AlertThread.setIsRun(false);
		ConnectionManager.close();
		dispose();
		// System.exit ends the JVM even while other non-daemon threads are still running.
		System.exit(0);
	}

	/**
	 * 参数设置，与工具栏的设置按钮相同
	 */
	public void showOptions() {
		splitPane.getRightSplitPane().createConfig();
	}

	public void showAboutDlg() {
		String name = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.untilName");
		JOptionPane.showMessageDialog(this, name, name, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * 显示当前选中面板的帮助；面板没有帮助时显示总帮助
	 */
	public void showHelpTopic() {
		JTabbedPane tab = splitPane.getRightSplitPane().getRightMainTab();
		// getSelectedIndex is -1 when no tab is selected, and getComponentAt(-1) would throw; that
		// case falls through to the general help.
		Component selected = tab.getSelectedIndex() == -1 ? null : tab.getComponentAt(tab.getSelectedIndex());
		// A panel supplies its own help by implementing HelpTopic; any other component, or no
		// selection, opens the general index page.
		if (selected instanceof HelpTopic) {
			((HelpTopic) selected).helpTopic();
		} else {
			new HelpPath("doc/Help/Documents/index.htm").showID();
		}
	}

	public static void main(String[] args) {
		// The frame is built and shown on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new MainFrame().setVisible(true);
			}
		});
	}
}
