/* Stand-in for the commercial chart library (stubs/, see README): where and how the legend names
 * are drawn. */
package ChartDirector;

public class LegendBox extends TextBox {
	boolean vertical;
	int edge = -1;

	LegendBox(int x, int y, boolean vertical, String font, double size) {
		super(null, font, size, Chart.TopLeft);
		this.x = x;
		this.y = y;
		this.vertical = vertical;
	}

	public void setBackground(int color, int edgeColor) {
		bg = color;
		edge = edgeColor;
	}

	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
