/* Stand-in for the commercial chart library (stubs/, see README): the event a ChartViewer hands
 * to its listeners. */
package ChartDirector;

import java.util.EventObject;

public class ViewPortChangedEvent extends EventObject {
	ViewPortChangedEvent(Object source) {
		super(source);
	}
}
