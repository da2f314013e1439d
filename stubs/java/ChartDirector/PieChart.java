/* Stand-in for the commercial chart library (stubs/, see README): a flat pie, slices clockwise from
 * the top, each labelled with its name and percentage. */
package ChartDirector;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

public class PieChart extends BaseChart {
	private static final int[] PALETTE = { 0xff3333, 0x33ff33, 0x6666ff, 0xffff00, 0xff66ff, 0x99ffff, 0xffcc33, 0xcccccc };

	private int cx, cy, r, labelPos = 15;
	private double[] data = new double[0];
	private String[] labels;
	private int[] colors = PALETTE;
	private String labelFont;
	private double labelSize = 8;

	public PieChart(int width, int height) {
		super(width, height);
		cx = this.width / 2;
		cy = this.height / 2;
		r = Math.min(this.width, this.height) / 3;
	}

	/** Depth is not drawn. */
	public void set3D() {
	}

	public void setPieSize(int x, int y, int r) {
		cx = x;
		cy = y;
		this.r = r;
	}

	public void setData(double[] data, String[] labels) {
		this.data = data == null ? new double[0] : data;
		this.labels = labels;
	}

	/** Only the data colours are kept; the palette start is taken to be Chart.DataColor. */
	public void setColors2(int paletteStart, int[] colors) {
		this.colors = colors.length == 0 ? PALETTE : colors;
	}

	/** Distance of the labels from the rim; negative puts them inside the slices. */
	public void setLabelPos(int pos) {
		labelPos = pos;
	}

	public void setLabelStyle(String font, double size) {
		labelFont = font;
		labelSize = size;
	}

	void draw(Graphics2D g) {
		double total = 0;
		for (double v : data) {
			total += none(v) || v < 0 ? 0 : v;
		}
		if (total <= 0) {
			return;
		}
		double start = 90;
		for (int i = 0; i < data.length; i++) {
			if (none(data[i]) || data[i] <= 0) {
				continue;
			}
			double sweep = 360 * data[i] / total, mid = Math.toRadians(start - sweep / 2), lr = r + labelPos;
			Color c = color(colors[i % colors.length]);
			Arc2D slice = new Arc2D.Double(cx - r, cy - r, 2 * r, 2 * r, start, -sweep, Arc2D.PIE);
			if (c != null) {
				g.setColor(c);
				g.fill(slice);
			}
			g.setColor(Color.DARK_GRAY);
			g.setStroke(new BasicStroke(1));
			g.draw(slice);
			String name = labels != null && i < labels.length ? plain(labels[i]) + " " : "";
			int align = labelPos < 0 ? 5 : Math.cos(mid) >= 0 ? 4 : 6;
			text(g, name + number(100 * data[i] / total, "P3") + "%", font(labelFont, labelSize), Color.BLACK,
					cx + lr * Math.cos(mid), cy - lr * Math.sin(mid), align, -1);
			start -= sweep;
		}
	}
}
