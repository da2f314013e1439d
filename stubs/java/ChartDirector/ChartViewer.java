/* Stand-in for the commercial chart library (stubs/, see README): a label showing the chart image. */
package ChartDirector;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ChartViewer extends JLabel {
	private final List<ViewPortAdapter> listeners = new ArrayList<ViewPortAdapter>();
	private BaseChart chart;
	private String imageMap;

	public void addViewPortListener(ViewPortAdapter l) {
		listeners.add(l);
	}

	/** Calls every listener at once, on the caller's thread. */
	public void updateViewPort(boolean needUpdateChart, boolean needUpdateImageMap) {
		ViewPortChangedEvent e = new ViewPortChangedEvent(this);
		for (ViewPortAdapter l : new ArrayList<ViewPortAdapter>(listeners)) {
			l.viewPortChanged(e);
		}
	}

	public BaseChart getChart() {
		return chart;
	}

	public void setChart(BaseChart c) {
		chart = c;
		// Only stored here; ChartDirector uses it for mouse hot spots.
		setImage(c == null ? null : c.makeImage());
	}

	public void setImage(Image img) {
		setIcon(img == null ? null : new ImageIcon(img));
	}

	public void setImageMap(String map) {
		imageMap = map;
	}
}
