/*
 * Lays out the main window body as a horizontal JSplitPane, with a MainLeftSplitPane on the left
 * and a MainRightSplitPane on the right. Both panes are built with the same MainFrame and are
 * exposed through getters.
 */
package com.fenvevo.runtimediagnostic.ui;

import com.fenvevo.runtimediagnostic.util.SystemSizeUtil;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class MainFrameSplitPane extends JPanel {

    private static final long serialVersionUID = 1L;

    private MainFrame mainFrame;
    /** 分割面板左边 */
    private MainLeftSplitPane leftSpiltPane;
    private MainRightSplitPane rightSplitPane;
    /** JSplitPane */
    private JSplitPane splitPane;

    public MainFrameSplitPane(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
        initUI();
    }

    private void initUI() {
        this.setLayout(new BorderLayout());
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // The initial divider position is SystemSizeUtil.getWith applied to 280. The divider is 5
        // pixels wide and one-touch expandable, so either side can be collapsed with a click.
        splitPane.setDividerLocation(SystemSizeUtil.getWith(280));
        splitPane.setDividerSize(5);
        splitPane.setOneTouchExpandable(true);
        leftSpiltPane = new MainLeftSplitPane(mainFrame);
        rightSplitPane = new MainRightSplitPane(mainFrame);
        splitPane.setLeftComponent(leftSpiltPane);
        splitPane.setRightComponent(rightSplitPane);
        this.add(splitPane, BorderLayout.CENTER);
    }

    public MainLeftSplitPane getLeftSpiltPane() {
        return leftSpiltPane;
    }

    public MainRightSplitPane getRightSplitPane() {
        return rightSplitPane;
    }
}
