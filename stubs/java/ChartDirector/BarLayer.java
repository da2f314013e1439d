/* Stand-in for the commercial chart library (stubs/, see README): data sets drawn as flat bars;
 * bar shapes and depth are not drawn. */
package ChartDirector;

public class BarLayer extends Layer {
	double barGap = 0.2, subBarGap = 0.2;
	Integer borderColor; // null: a darker edge of the bar colour
	String aggregateFormat;
	TextBox aggregateStyle;
	boolean dataLabels;

	BarLayer(int combine) {
		super(combine);
	}

	public void setBarShape(int shape) {
	}

	public void setBarGap(double barGap, double subBarGap) {
		this.barGap = barGap;
		this.subBarGap = subBarGap;
	}

	public void setBorderColor(int color, int effect) {
		// The effect argument is ignored here. ChartDirector uses it to draw a raised bar edge.
		borderColor = color;
	}

	public void setAggregateLabelFormat(String fmt) {
		aggregateFormat = fmt;
	}

	/** Turns on the total label at the end of each bar (each bar when side by side). */
	public TextBox setAggregateLabelStyle() {
		if (aggregateStyle == null) {
			aggregateStyle = new TextBox(null, null, 8, 5);
		}
		return aggregateStyle;
	}

	/** Turns on the value label inside each bar. */
	public void setDataLabelStyle() {
		dataLabels = true;
	}
}
