/*
 * Keeps a Swing tree root for diagnostic files and rebuilds its children from the diagnostic
 * manager's file list, grouped under four age folders. The constructor creates the root and the
 * manager and fills the tree at once, and updateTraceTree can be called again later to rebuild it.
 * On a local server a successful rebuild hands the root to the main frame's left split pane to
 * repaint; off a local server the root is only emptied.
 */
package com.fenvevo.runtimediagnostic.ui.diagnosis;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.DiagnosticEventFunction;
import com.fenvevo.runtimediagnostic.entity.DiagnosticFileFunction;
import com.fenvevo.runtimediagnostic.entity.DiagnosticFileList;
import com.fenvevo.runtimediagnostic.entity.DiagnosticFolderFunction;
import com.fenvevo.runtimediagnostic.service.imp.DiagnosticManagerServiceImp;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.util.SystemOSUtil;

import javax.swing.tree.DefaultMutableTreeNode;

public class DiagnosticNode {

    private MainFrame mainFrame;
    /**
     * Root node whose children are replaced on each rebuild; getDiagnosticFileNode returns this
     * same instance, so holders of it see every later rebuild.
     */
    private DefaultMutableTreeNode diagnosticFileNode;
    private DiagnosticManagerServiceImp diagnosticManager;

    public DiagnosticNode(MainFrame mainFrame) {

        diagnosticFileNode = new DefaultMutableTreeNode(new DiagnosticEventFunction());
        this.mainFrame = mainFrame;

        diagnosticManager = new DiagnosticManagerServiceImp();
        // Runs after mainFrame is assigned, because a successful rebuild repaints through
        // mainFrame; with the two lines swapped, a local rebuild with a non-null list would hit a
        // null mainFrame.
        updateTraceTree();
    }

    public void updateTraceTree() {

        if (!SystemOSUtil.isLocaledServer()) {    //非本地主机，不需要更新列表

            // Off a local server the root ends up with no children, and no repaint is requested
            // from the split pane.
            if (diagnosticFileNode.getChildCount() != 0)
                diagnosticFileNode.removeAllChildren();
            return;
        }

        DiagnosticFileList diagnosticFileList = diagnosticManager.getDiagnosticFileNames();

        // A null list keeps the previous children and skips the repaint, so the tree goes on
        // showing the last rebuild.
        if (diagnosticFileList != null) {
            diagnosticFileNode.removeAllChildren();

            // In this branch the four folders are created and added even when their lists are
            // empty, so four empty lists still give four empty folders.
            DefaultMutableTreeNode Today = new DefaultMutableTreeNode(
                    new DiagnosticFolderFunction(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Today")));
            DefaultMutableTreeNode Yesterday = new DefaultMutableTreeNode(
                    new DiagnosticFolderFunction(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Yesterday")));
            DefaultMutableTreeNode OneWeek = new DefaultMutableTreeNode(
                    new DiagnosticFolderFunction(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.OneWeek")));
            DefaultMutableTreeNode Earlier = new DefaultMutableTreeNode(
                    new DiagnosticFolderFunction(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Earlier")));

            DefaultMutableTreeNode fileNode = null;
            // Each name becomes one leaf under the folder of its list; nothing filters duplicates,
            // so a repeated name gives repeated leaves.
            for (String strName : diagnosticFileList.getTodayList()) {

                fileNode = new DefaultMutableTreeNode(new DiagnosticFileFunction(strName));
                Today.add(fileNode);
            }

            for (String strName : diagnosticFileList.getYesterdayList()) {

                fileNode = new DefaultMutableTreeNode(new DiagnosticFileFunction(strName));
                Yesterday.add(fileNode);
            }

            for (String strName : diagnosticFileList.getOneWeekList()) {

                fileNode = new DefaultMutableTreeNode(new DiagnosticFileFunction(strName));
                OneWeek.add(fileNode);
            }

            for (String strName : diagnosticFileList.getEarlierList()) {

                fileNode = new DefaultMutableTreeNode(new DiagnosticFileFunction(strName));
                Earlier.add(fileNode);
            }

            // Folder order in the tree follows these add calls: Today, Yesterday, OneWeek,
            // Earlier.
            diagnosticFileNode.add(Today);
            diagnosticFileNode.add(Yesterday);
            diagnosticFileNode.add(OneWeek);
            diagnosticFileNode.add(Earlier);

            mainFrame.getSplitPane().getLeftSpiltPane().repaintTree(diagnosticFileNode);

        }
    }

    public DefaultMutableTreeNode getDiagnosticFileNode() {
        return diagnosticFileNode;
    }
}
