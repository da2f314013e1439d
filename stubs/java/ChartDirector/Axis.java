/* Stand-in for the commercial chart library (stubs/, see README): what is set on one axis. The
 * chart works out the scale and draws it. */
package ChartDirector;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Axis {
	String title, titleFont, labelFont;
	double titleSize = 10, labelSize = 8;
	String[] labels;
	String labelFormat;
	boolean dates;
	double lo = Double.NaN, hi = Double.NaN;
	int width = 1, tickSpacing;
	final List<Mark> marks = new ArrayList<Mark>();

	public void setTitle(String text, String font, double size) {
		title = text;
		titleFont = font;
		titleSize = size;
	}

	public void setLabelStyle(String font, double size) {
		labelFont = font;
		labelSize = size;
	}

	public void setLabels(String[] labels) {
		this.labels = labels;
	}

	public void setWidth(int px) {
		width = px;
	}

	/** Category labels are always centred on their slot. */
	public void setTickOffset(double offset) {
	}

	/** The first value is the least distance in pixels between labels. */
	public void setTickDensity(int major, int minor) {
		// The minor spacing is ignored here. ChartDirector uses it for minor ticks.
		tickSpacing = major;
	}

	public void setLinearScale(double lower, double upper) {
		lo = lower;
		hi = upper;
		dates = false;
	}

	public void setDateScale(Date from, Date to) {
		lo = from.getTime();
		hi = to.getTime();
		dates = true;
	}

	public void setLabelFormat(String fmt) {
		labelFormat = fmt;
	}

	public Mark addMark(double value, int color) {
		return addMark(value, color, null);
	}

	public Mark addMark(double value, int color, String text) {
		Mark m = new Mark(value, color, text);
		marks.add(m);
		return m;
	}
}
