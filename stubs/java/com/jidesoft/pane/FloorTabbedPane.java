/* Stand-in for the commercial tabbed-pane component (stubs/, see README): a plain JTabbedPane. */
package com.jidesoft.pane;

import javax.swing.JTabbedPane;

public class FloorTabbedPane extends JTabbedPane {
	private static final long serialVersionUID = 1L;
}
