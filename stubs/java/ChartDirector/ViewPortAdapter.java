/* Stand-in for the commercial chart library (stubs/, see README): listener for view port changes. */
package ChartDirector;

public class ViewPortAdapter {
	public void viewPortChanged(ViewPortChangedEvent e) {
	}
}
