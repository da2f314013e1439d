/* Stand-in for the commercial chart library (stubs/, see README): keeps plot area, axes, layers,
 * marks and legend, and draws them plainly with Java2D. Points of 1.7E308 ("no value") are skipped. */
package ChartDirector;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stores the plot area, axes, layers, marks and legend as they are set, and paints them with
 * Java2D only in draw, so the setters can be called in any order before it. draw first runs scale,
 * which sets the x range (categories -0.5 to n-0.5, a fixed range, or the data's x span) and a y
 * range widened to whole multiples of a rounded step that always includes zero and any y mark. It
 * then paints the background and grid, clips to the plot while layers and mark lines are drawn,
 * and runs the queued texts in later only after the clip is lifted, so labels at the plot edge
 * stay whole. The plot border, axes and legend come last.
 */
public class XYChart extends BaseChart {
	private static final BasicStroke DOTTED = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { 1, 2 }, 0);

	private int px = 50, py = 30, pw, ph, plotBg = -1, plotEdge = -1, hGrid = -1, vGrid = -1;
	private final Axis x = new Axis(), y = new Axis();
	private final List<Layer> layers = new ArrayList<Layer>();
	private LegendBox legend;
	private boolean swap;
	/** Scale worked out when drawn: categories on x when there are labels or bars; n = most points. */
	private boolean cat;
	private int n;
	private double xlo, xhi, ylo, yhi, ystep;
	/** Texts drawn after the plot clip is lifted. */
	private final List<Runnable> later = new ArrayList<Runnable>();

	public XYChart(int width, int height) {
		super(width, height);
		pw = this.width - 80;
		ph = this.height - 70;
	}

	public void setPlotArea(int x, int y, int w, int h, int bgColor, int altBgColor, int edgeColor, int hGridColor) {
		setPlotArea(x, y, w, h, bgColor, altBgColor, edgeColor, hGridColor, -1);
	}

	/**
	 * altBgColor is accepted but dropped; ChartDirector uses it to fill alternate bands of the
	 * plot background between horizontal grid lines.
	 */
	public void setPlotArea(int x, int y, int w, int h, int bgColor, int altBgColor, int edgeColor, int hGridColor, int vGridColor) {
		px = x;
		py = y;
		pw = Math.max(1, w);
		ph = Math.max(1, h);
		plotBg = bgColor;
		plotEdge = edgeColor;
		hGrid = hGridColor;
		vGrid = vGridColor;
	}

	/** The gradient is drawn in its first colour. */
	public int linearGradientColor(int x1, int y1, int x2, int y2, int color1, int color2) {
		return color1;
	}

	/** Grid lines are always drawn dotted, so the plain colour is enough. */
	public int dashLineColor(int color, int pattern) {
		return color;
	}

	public LegendBox addLegend(int x, int y, boolean vertical, String font, double size) {
		legend = new LegendBox(x, y, vertical, font, size);
		return legend;
	}

	public Axis xAxis() {
		return x;
	}

	public Axis yAxis() {
		return y;
	}

	public LineLayer addLineLayer2() {
		return add(new LineLayer());
	}

	public AreaLayer addAreaLayer() {
		return add(new AreaLayer(0));
	}

	public AreaLayer addAreaLayer2(int dataCombineMethod) {
		return add(new AreaLayer(dataCombineMethod));
	}

	public BarLayer addBarLayer2(int dataCombineMethod) {
		return add(new BarLayer(dataCombineMethod));
	}

	/** Depth is not drawn. */
	public BarLayer addBarLayer2(int dataCombineMethod, int depth) {
		return add(new BarLayer(dataCombineMethod));
	}

	private <L extends Layer> L add(L layer) {
		layers.add(layer);
		return layer;
	}

	/** The x axis goes down the left side, the y axis along the bottom. */
	public void swapXY() {
		swap = true;
	}

	public String formatValue(double v, String fmt) {
		return format(v, fmt);
	}

	/** Nothing is reused from an old chart. */
	public void recycle(BaseChart old) {
	}

	/** Layers are always clipped to the plot area. */
	public void setClipping() {
	}

	void draw(Graphics2D g) {
		scale();
		if (color(plotBg) != null) {
			g.setColor(color(plotBg));
			g.fillRect(px, py, pw, ph);
		}
		List<Double> xt = ticks(x, xlo, xhi), yt = ticks(y, ylo, yhi);
		grid(g, x, xt);
		grid(g, y, yt);
		Shape clip = g.getClip();
		g.clipRect(px, py, pw + 1, ph + 1);
		for (Layer l : layers) {
			layer(g, l);
		}
		marks(g, x);
		marks(g, y);
		g.setClip(clip);
		for (Runnable r : later) {
			r.run();
		}
		if (color(plotEdge) != null) {
			g.setColor(color(plotEdge));
			g.setStroke(new BasicStroke(1));
			g.drawRect(px, py, pw, ph);
		}
		axis(g, x, xt);
		axis(g, y, yt);
		legend(g);
	}

	private void scale() {
		n = x.labels == null ? 0 : x.labels.length;
		double mnx = Double.MAX_VALUE, mxx = -Double.MAX_VALUE, lo = 0, hi = 0;
		for (Layer l : layers) {
			cat |= l instanceof BarLayer;
			for (DataSet d : l.sets) {
				n = Math.max(n, d.data.length);
			}
			for (int i = 0; l.x != null && i < l.x.length; i++) {
				if (!none(l.x[i])) {
					mnx = Math.min(mnx, l.x[i]);
					mxx = Math.max(mxx, l.x[i]);
				}
			}
		}
		cat |= x.labels != null;
		if (cat) {
			xlo = -0.5;
			xhi = Math.max(n, 1) - 0.5;
		} else if (!Double.isNaN(x.lo)) {
			xlo = x.lo;
			xhi = x.hi;
		} else if (mnx <= mxx) {
			xlo = mnx;
			xhi = mxx;
		} else {
			xlo = 0;
			xhi = n - 1;
		}
		if (xhi <= xlo) {
			xhi = xlo + 1;
		}
		if (!Double.isNaN(y.lo)) {
			ylo = y.lo;
			yhi = y.hi > y.lo ? y.hi : y.lo + 1;
			return;
		}
		for (Layer l : layers) {
			double[] up = new double[n], down = new double[n];
			for (DataSet d : l.sets) {
				for (int i = 0; i < d.data.length; i++) {
					double v = d.data[i];
					if (!none(v) && l.combine == 1) {
						v = v >= 0 ? (up[i] += v) : (down[i] += v);
					}
					if (!none(v)) {
						lo = Math.min(lo, v);
						hi = Math.max(hi, v);
					}
				}
			}
		}
		for (Mark m : y.marks) {
			lo = Math.min(lo, m.value);
			hi = Math.max(hi, m.value);
		}
		ystep = nice((hi > lo ? hi - lo : 1) / count(y));
		ylo = Math.floor(lo / ystep) * ystep;
		yhi = Math.max(Math.ceil(hi / ystep) * ystep, ylo + ystep);
	}

	private static double nice(double r) {
		double e = Math.pow(10, Math.floor(Math.log10(r))), f = r / e;
		return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * e;
	}

	private boolean horizontal(Axis a) {
		return (a == x) != swap;
	}

	/** How many labels fit on the axis; category labels may sit closer than the tick density. */
	private int count(Axis a) {
		int spacing = a == x && cat ? (horizontal(a) ? 30 : 12) : a.tickSpacing > 0 ? a.tickSpacing : horizontal(a) ? 70 : 30;
		return Math.max(1, (horizontal(a) ? pw : ph) / spacing);
	}

	private List<Double> ticks(Axis a, double lo, double hi) {
		List<Double> t = new ArrayList<Double>();
		int max = count(a);
		double step = a == y && ystep > 0 ? ystep : nice((hi - lo) / max);
		if (a == x && cat) {
			step = Math.ceil(n / (double) max);
			lo = 0;
		} else if (a.dates) {
			for (int s : new int[] { 1, 2, 5, 10, 15, 30, 60, 120, 300, 600, 900, 1800, 3600, 7200, 21600, 43200, 86400 }) {
				step = s * 1000.0;
				if ((hi - lo) / step <= max) {
					break;
				}
			}
		}
		for (double v = Math.ceil(lo / step) * step; v <= hi + step * 1e-9 && t.size() < 1000; v += step) {
			t.add(v);
		}
		return t;
	}

	private String label(Axis a, double v) {
		if (a == x && cat) {
			int i = (int) Math.round(v);
			return a.labels != null && i < a.labels.length ? a.labels[i] : String.valueOf(i);
		}
		if (a.dates) {
			String f = a.labelFormat == null ? "hh:nn:ss" : a.labelFormat.replaceAll(".*\\{value\\|([^}]*)\\}.*", "$1");
			return new SimpleDateFormat(f.replace("nn", "mm").replace("hh", "HH")).format(new Date((long) v));
		}
		return format(v, a.labelFormat);
	}

	/** Pixel of value v along axis a. */
	private double pos(Axis a, double v) {
		double f = a == x ? (v - xlo) / (xhi - xlo) : (v - ylo) / (yhi - ylo);
		return horizontal(a) ? px + f * pw : a == x ? py + f * ph : py + ph - f * ph;
	}

	private Point2D pt(double xv, double yv) {
		return swap ? new Point2D.Double(pos(y, yv), pos(x, xv)) : new Point2D.Double(pos(x, xv), pos(y, yv));
	}

	/** Grid lines across the plot at each value tick; the y axis uses the horizontal grid colour. */
	private void grid(Graphics2D g, Axis a, List<Double> ticks) {
		Color c = color(a == y ? hGrid : vGrid);
		if (c == null || a == x && cat) {
			return;
		}
		g.setColor(c);
		g.setStroke(DOTTED);
		for (double v : ticks) {
			int p = (int) Math.round(pos(a, v));
			if (horizontal(a)) {
				g.drawLine(p, py, p, py + ph);
			} else {
				g.drawLine(px, p, px + pw, p);
			}
		}
	}

	private void layer(Graphics2D g, Layer l) {
		double[] base = new double[n];
		for (int s = 0; s < l.sets.size(); s++) {
			DataSet d = l.sets.get(s);
			Color c = color(d.color);
			if (l instanceof BarLayer) {
				bars(g, (BarLayer) l, d, s, base, c);
				continue;
			}
			List<double[]> seg = new ArrayList<double[]>();
			for (int i = 0; i <= d.data.length; i++) {
				double xv = l.x == null ? i : i < l.x.length ? l.x[i] : Double.NaN;
				if (i < d.data.length && !none(d.data[i]) && !none(xv)) {
					double lower = l.combine == 1 ? base[i] : 0;
					seg.add(new double[] { xv, lower, lower + d.data[i], i });
					if (l.combine == 1) {
						base[i] += d.data[i];
					}
				} else {
					segment(g, l, s, d, c, seg);
					seg.clear();
				}
			}
		}
	}

	/** One unbroken run of points: a line, or an area down to the layer below. */
	private void segment(Graphics2D g, Layer l, int s, DataSet d, Color c, List<double[]> seg) {
		if (seg.isEmpty() || c == null) {
			return;
		}
		Path2D top = new Path2D.Double();
		for (double[] p : seg) {
			Point2D q = pt(p[0], p[2]);
			if (top.getCurrentPoint() == null) {
				top.moveTo(q.getX(), q.getY());
			} else {
				top.lineTo(q.getX(), q.getY());
			}
		}
		if (l instanceof AreaLayer) {
			Path2D area = new Path2D.Double(top);
			for (int j = seg.size() - 1; j >= 0; j--) {
				Point2D q = pt(seg.get(j)[0], seg.get(j)[1]);
				area.lineTo(q.getX(), q.getY());
			}
			area.closePath();
			g.setColor(c);
			g.fill(area);
			g.setColor(c.darker());
			g.setStroke(new BasicStroke(1));
			g.draw(top);
			return;
		}
		final LineLayer line = (LineLayer) l;
		g.setColor(c);
		g.setStroke(new BasicStroke(line.lineWidth));
		g.draw(top);
		for (double[] p : seg) {
			final Point2D q = pt(p[0], p[2]);
			if (d.symbolSize > 0) {
				g.fill(new Ellipse2D.Double(q.getX() - d.symbolSize / 2.0, q.getY() - d.symbolSize / 2.0, d.symbolSize, d.symbolSize));
			}
			for (final TextBox t : line.labels) {
				if (t.x == s && t.y == (int) p[3]) {
					final double up = d.symbolSize / 2.0 + 2;
					later.add(new Runnable() {
						public void run() {
							text(g, t.text, font(t.font, t.size), Color.BLACK, q.getX(), q.getY() - up, t.align, t.bg);
						}
					});
				}
			}
		}
	}

	/** Bars of one data set: stacked on the sets before (1), side by side (3) or overlaid. */
	private void bars(final Graphics2D g, final BarLayer l, DataSet d, int s, double[] base, Color c) {
		int k = l.sets.size();
		double group = 1 - l.barGap, w = l.combine == 3 ? group / k : group, gap = l.combine == 3 ? w * l.subBarGap / 2 : 0;
		for (int i = 0; i < d.data.length && i < n; i++) {
			final double v = d.data[i];
			if (none(v)) {
				continue;
			}
			double x0 = i - group / 2 + (l.combine == 3 ? s * w : 0), lower = l.combine == 1 ? base[i] : 0;
			final double top = lower + v;
			if (l.combine == 1) {
				base[i] = top;
			}
			Point2D a = pt(x0 + gap, lower), b = pt(x0 + w - gap, top);
			final Rectangle2D r = new Rectangle2D.Double(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()),
					Math.abs(a.getX() - b.getX()), Math.abs(a.getY() - b.getY()));
			if (c != null) {
				g.setColor(c);
				g.fill(r);
			}
			Color edge = l.borderColor == null ? (c == null ? null : c.darker()) : color(l.borderColor);
			if (edge != null) {
				g.setColor(edge);
				g.setStroke(new BasicStroke(1));
				g.draw(r);
			}
			final boolean total = l.aggregateStyle != null && (l.combine != 1 || s == k - 1);
			final Point2D e = pt(x0 + w / 2, top);
			later.add(new Runnable() {
				public void run() {
					if (l.dataLabels) {
						text(g, number(v, null), font(null, 8), Color.BLACK, r.getCenterX(), r.getCenterY(), 5, -1);
					}
					if (total) {
						Font f = font(l.aggregateStyle.font, l.aggregateStyle.size);
						text(g, format(top, l.aggregateFormat), f, Color.BLACK, swap ? e.getX() + 3 : e.getX(), swap ? e.getY() : e.getY() - 2, swap ? 4 : 2, -1);
					}
				}
			});
		}
	}

	/** Mark lines across the plot; their texts go on top later, at the side the alignment names. */
	private void marks(final Graphics2D g, Axis a) {
		for (final Mark m : a.marks) {
			Color c = color(m.color);
			if (c == null) {
				continue;
			}
			final int p = (int) Math.round(pos(a, m.value));
			final boolean across = horizontal(a);
			g.setColor(c);
			g.setStroke(new BasicStroke(m.lineWidth));
			if (across) {
				g.drawLine(p, py, p, py + ph);
			} else {
				g.drawLine(px, p, px + pw, p);
			}
			later.add(new Runnable() {
				public void run() {
					int col = (m.align - 1) % 3;
					Font f = font(m.font, m.size);
					if (across) {
						text(g, m.text, f, Color.BLACK, p + 3, py + 2, Chart.TopLeft, m.bg);
					} else {
						text(g, m.text, f, Color.BLACK, col == 0 ? px + 3 : col == 1 ? px + pw / 2.0 : px + pw - 3, p - 2, 1 + col, m.bg);
					}
				}
			});
		}
	}

	private void axis(Graphics2D g, Axis a, List<Double> ticks) {
		boolean h = horizontal(a);
		g.setColor(Color.BLACK);
		g.setStroke(new BasicStroke(a.width));
		if (h) {
			g.drawLine(px, py + ph, px + pw, py + ph);
		} else {
			g.drawLine(px, py, px, py + ph);
		}
		g.setStroke(new BasicStroke(1));
		Font f = font(a.labelFont, a.labelSize);
		FontMetrics fm = g.getFontMetrics(f);
		int room = 0;
		for (double v : ticks) {
			double p = pos(a, v);
			String s = label(a, v);
			room = Math.max(room, fm.stringWidth(s));
			g.setColor(Color.BLACK);
			if (h) {
				g.drawLine((int) p, py + ph, (int) p, py + ph + 3);
				text(g, s, f, Color.BLACK, p, py + ph + 5, 8, -1);
			} else {
				g.drawLine(px - 3, (int) p, px, (int) p);
				text(g, s, f, Color.BLACK, px - 5, p, 6, -1);
			}
		}
		Font tf = font(a.titleFont, a.titleSize);
		if (h) {
			text(g, a.title, tf, Color.BLACK, px + pw / 2.0, py + ph + 7 + fm.getHeight(), 8, -1);
		} else if (a.title != null) {
			AffineTransform t = g.getTransform();
			g.translate(px - 8 - room, py + ph / 2.0);
			g.rotate(-Math.PI / 2);
			text(g, a.title, tf, Color.BLACK, 0, 0, 2, -1);
			g.setTransform(t);
		}
	}

	/**
	 * A coloured box and the name of each named data set, names with their markup (see
	 * BaseChart.measure). A horizontal legend flows to the right and wraps at the chart edge.
	 */
	private void legend(Graphics2D g) {
		if (legend == null) {
			return;
		}
		List<DataSet> named = new ArrayList<DataSet>();
		for (Layer l : layers) {
			for (DataSet d : l.sets) {
				if (d.name != null && !plain(d.name).trim().isEmpty()) {
					named.add(d);
				}
			}
		}
		if (named.isEmpty()) {
			return;
		}
		Font f = font(legend.font, legend.size);
		FontMetrics fm = g.getFontMetrics(f);
		int box = Math.max(4, fm.getAscent() - 2), gap = 10, k = named.size();
		int[] ex = new int[k], ey = new int[k], ew = new int[k], eh = new int[k];
		int cx = 0, cy = 0, rowH = 0, w = 0;
		for (int i = 0; i < k; i++) {
			int[] size = measure(fm, named.get(i).name.trim());
			ew[i] = box + 4 + size[0];
			eh[i] = size[1] + 2;
			if (legend.vertical || cx > 0 && legend.x + 4 + cx + ew[i] > width) {
				cx = 0;
				cy += rowH;
				rowH = 0;
			}
			ex[i] = cx;
			ey[i] = cy;
			cx += ew[i] + gap;
			rowH = Math.max(rowH, eh[i]);
			w = Math.max(w, ex[i] + ew[i]);
		}
		int h = cy + rowH;
		if (color(legend.bg) != null) {
			g.setColor(color(legend.bg));
			g.fillRect(legend.x, legend.y, w + 8, h + 4);
		}
		if (color(legend.edge) != null) {
			g.setColor(color(legend.edge));
			g.drawRect(legend.x, legend.y, w + 8, h + 4);
		}
		for (int i = 0; i < k; i++) {
			DataSet d = named.get(i);
			int bx = legend.x + 4 + ex[i], by = legend.y + 2 + ey[i] + (fm.getHeight() - box) / 2;
			if (color(d.color) != null) {
				g.setColor(color(d.color));
				g.fillRect(bx, by, box, box);
			}
			g.setColor(Color.BLACK);
			g.drawRect(bx, by, box, box);
			rich(g, d.name.trim(), f, Color.BLACK, bx + box + 4, legend.y + 2 + ey[i]);
		}
	}
}
