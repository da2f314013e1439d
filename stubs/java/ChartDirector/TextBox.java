/* Stand-in for the commercial chart library (stubs/, see README): a text with font, size,
 * alignment (1..9 = bottom-left..top-right) and background. */
package ChartDirector;

public class TextBox {
	String text;
	String font;
	double size;
	int align;
	int bg = -1;
	int x, y;

	TextBox(String text, String font, double size, int align) {
		this.text = text;
		this.font = font;
		this.size = size;
		this.align = align;
	}

	public void setAlignment(int a) {
		align = a;
	}

	public void setFontSize(double s) {
		size = s;
	}

	public void setBackground(int color) {
		bg = color;
	}
}
