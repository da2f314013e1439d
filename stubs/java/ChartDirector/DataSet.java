/* Stand-in for the commercial chart library (stubs/, see README): one data series of a layer. */
package ChartDirector;

public class DataSet {
	double[] data;
	int color;
	String name;
	int symbolSize;

	DataSet(double[] data, int color, String name) {
		this.data = data == null ? new double[0] : data;
		this.color = color;
		this.name = name;
	}

	/** Every symbol is drawn as a dot of the given size. */
	public void setDataSymbol(int shape, int size) {
		symbolSize = size;
	}
}
