/* Stand-in for the commercial chart library (stubs/, see README): data sets drawn as lines. */
package ChartDirector;

import java.util.ArrayList;
import java.util.List;

public class LineLayer extends Layer {
	int lineWidth = 1;
	/** Custom labels; x holds the data set index and y the item index. */
	final List<TextBox> labels = new ArrayList<TextBox>();

	LineLayer() {
		super(0);
	}

	public DataSet addDataSet(double[] data, int color) {
		return addDataSet(data, color, null);
	}

	public void setLineWidth(int w) {
		lineWidth = w;
	}

	public void setXData(double[] values) {
		x = values;
	}

	public void addCustomDataLabel(int dataSet, int item, String label, String font, double size) {
		TextBox t = new TextBox(label, font, size, 2);
		t.x = dataSet;
		t.y = item;
		labels.add(t);
	}
}
