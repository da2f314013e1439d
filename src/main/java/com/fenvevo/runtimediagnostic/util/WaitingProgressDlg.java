/*
 * Runs the subclass's doAction on a background thread started by the constructor, then disposes
 * the 250×100 dialog through disposeThreadSafe once doAction returns.
 */
package com.fenvevo.runtimediagnostic.util;

import com.fenvevo.pub.component.ProgressDialog;
import com.fenvevo.runtimediagnostic.ui.MainFrame;

public abstract class WaitingProgressDlg extends ProgressDialog {
    public abstract void doAction();

    public WaitingProgressDlg(MainFrame parentframe, String title) {
        super(parentframe, title);
        setSize(250, 100);

        enableClose();
        Thread t = new Thread() {

            public void run() {
                doAction();

                // 完成其工作，则释放窗口
                disposeThreadSafe();
            }
        };

        setForceDisposed(t, null, -1);

        // Starts before any subclass constructor body runs, so doAction may see that subclass's
        // fields not yet set.
        t.start();
    }
}
