/* Stand-in for the commercial chart library (stubs/, see README): a line across the plot area at
 * one axis value, with an optional text. */
package ChartDirector;

public class Mark extends TextBox {
	double value;
	int color;
	int lineWidth = 1;

	Mark(double value, int color, String text) {
		super(text, null, 8, 5);
		this.value = value;
		this.color = color;
	}

	public void setFontStyle(String font, int size) {
		this.font = font;
		this.size = size;
	}

	public void setLineWidth(int w) {
		lineWidth = w;
	}
}
