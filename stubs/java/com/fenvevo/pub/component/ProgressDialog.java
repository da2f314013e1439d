/* Stand-in for the maker's shared component library (stubs/, see README): a modal "please wait"
 * dialog tied to a worker thread. */
package com.fenvevo.pub.component;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private volatile boolean done;
	private volatile Thread worker;

	public ProgressDialog(Frame owner, String title) {
		super(owner, title, true);
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		bar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		getContentPane().add(bar, BorderLayout.CENTER);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				// The work ended while the dialog was being shown: close it now.
				if (done)
					dispose();
			}

			public void windowClosing(WindowEvent e) {
				// A close by the user while the work runs stops the worker.
				if (getDefaultCloseOperation() == DISPOSE_ON_CLOSE && !done) {
					done = true;
					Thread t = worker;
					if (t != null && t.isAlive())
						t.interrupt();
				}
			}
		});
	}

	/** Lets the user close the dialog (which interrupts the bound worker). */
	public void enableClose() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/** Binds the worker thread; the other two arguments are unused. */
	public void setForceDisposed(Thread worker, Object unused, int n) {
		this.worker = worker;
	}

	/** Closes the dialog from any thread; a later setVisible(true) then returns at once. */
	public void disposeThreadSafe() {
		done = true;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dispose();
			}
		});
	}

	public void setVisible(boolean b) {
		if (b && done)
			return;
		if (b && getX() == 0 && getY() == 0)
			setLocationRelativeTo(getOwner());
		super.setVisible(b);
	}
}
