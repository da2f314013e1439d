/* Stand-in for the commercial chart library (stubs/, see README): data sets of one layer, the way
 * they combine (1 = stacked, 3 = side by side, else overlaid) and their x values. */
package ChartDirector;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Layer {
	final List<DataSet> sets = new ArrayList<DataSet>();
	final int combine;
	double[] x;

	Layer(int combine) {
		this.combine = combine;
	}

	public DataSet addDataSet(double[] data, int color, String name) {
		DataSet d = new DataSet(data, color, name);
		sets.add(d);
		return d;
	}

	/** Null dates count as missing x values. */
	public void setXData(Date[] dates) {
		x = new double[dates.length];
		for (int i = 0; i < dates.length; i++) {
			x[i] = dates[i] == null ? Double.NaN : dates[i].getTime();
		}
	}

	/** 3D depth is not drawn. */
	public void set3D() {
	}
}
