/* Stand-in for the commercial chart library (stubs/, see README): what both chart kinds share, and
 * plain Java2D drawing of background, title and texts. Colours are 0xAARRGGBB where the alpha byte
 * counts transparency (0 opaque, 0xff transparent); -1 means none. */
package ChartDirector;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseChart {
	private static final Pattern VALUE = Pattern.compile("\\{value(?:\\|([^}]*))?\\}");
	private static final Pattern MARKUP = Pattern.compile("<\\*(.*?)\\*>");
	private static final Pattern EXPR = Pattern.compile("\\{=\\{value\\}([*/])([-+0-9.Ee]+)\\}");

	final int width, height;
	String defaultFont = "PLAIN";
	int bgColor = 0xffffff, edgeColor = -1;
	TextBox title;
	final List<TextBox> texts = new ArrayList<TextBox>();

	BaseChart(int width, int height) {
		this.width = Math.max(1, width);
		this.height = Math.max(1, height);
	}

	public void setDefaultFonts(String font) {
		defaultFont = font;
	}

	public TextBox addTitle(String text, String font, double size) {
		title = new TextBox(text, font, size, 8);
		return title;
	}

	/** The raised effect is not drawn. */
	public void setBackground(int bgColor, int edgeColor, int raisedEffect) {
		this.bgColor = bgColor;
		this.edgeColor = edgeColor;
	}

	public void addText(int x, int y, String text, String font, double size) {
		TextBox t = new TextBox(text, font, size, Chart.TopLeft);
		t.x = x;
		t.y = y;
		texts.add(t);
	}

	/** Tooltips are not made. */
	public String getHTMLImageMap(String url, String query, String extraAttr) {
		return "";
	}

	public Image makeImage() {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		if (color(bgColor) != null) {
			g.setColor(color(bgColor));
			g.fillRect(0, 0, width, height);
		}
		draw(g);
		if (title != null) {
			int col = (title.align - 1) % 3;
			text(g, title.text, font(title.font, title.size), Color.BLACK, col == 0 ? 6 : col == 1 ? width / 2 : width - 6, 4, 7 + col, -1);
		}
		for (TextBox t : texts) {
			text(g, t.text, font(t.font, t.size), Color.BLACK, t.x, t.y, t.align, t.bg);
		}
		if (color(edgeColor) != null) {
			g.setColor(color(edgeColor));
			g.drawRect(0, 0, width - 1, height - 1);
		}
		g.dispose();
		return img;
	}

	abstract void draw(Graphics2D g);

	/**
	 * ChartDirector draws with the font named in spec; this stub ignores the family, draws every
	 * text in the logical sans-serif font and keeps only BOLD and ITALIC found anywhere in the
	 * name.
	 */
	Font font(String spec, double size) {
		String s = (spec == null ? defaultFont : spec).toUpperCase(Locale.ENGLISH);
		int style = (s.contains("BOLD") ? Font.BOLD : 0) | (s.contains("ITALIC") ? Font.ITALIC : 0);
		return new Font(Font.SANS_SERIF, style, 1).deriveFont((float) Math.max(1, size));
	}

	static Color color(int c) {
		int alpha = 255 - (c >>> 24);
		return c == -1 || alpha == 0 ? null : new Color((c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff, alpha);
	}

	static boolean none(double v) {
		return Double.isNaN(v) || Math.abs(v) >= 1.7E308;
	}

	/** Drops markup such as "<*bgColor=CCFFCC*>". */
	static String plain(String s) {
		return s == null ? null : s.replaceAll("<\\*.*?\\*>", "");
	}

	/**
	 * Width and height of marked-up text: "<*br*>" starts a new line, "<*bgColor=RRGGBB*>" puts
	 * that colour behind the text after it; other markup is dropped.
	 */
	static int[] measure(FontMetrics fm, String s) {
		String[] lines = s.split("<\\*br\\*>", -1);
		int w = 0;
		for (String line : lines) {
			w = Math.max(w, fm.stringWidth(plain(line)));
		}
		return new int[] { w, lines.length * fm.getHeight() };
	}

	/** Draws marked-up text (see measure) with its top left corner at (x, y). */
	static void rich(Graphics2D g, String s, Font f, Color c, double x, double y) {
		g.setFont(f);
		FontMetrics fm = g.getFontMetrics();
		for (String line : s.split("<\\*br\\*>", -1)) {
			Matcher m = MARKUP.matcher(line);
			double at = x;
			int from = 0, bg = -1;
			while (true) {
				boolean found = m.find();
				String run = line.substring(from, found ? m.start() : line.length());
				int w = fm.stringWidth(run);
				if (color(bg) != null && !run.isEmpty()) {
					g.setColor(color(bg));
					g.fillRect((int) at, (int) y, w, fm.getHeight());
				}
				g.setColor(c);
				g.drawString(run, (float) at, (float) y + fm.getAscent());
				at += w;
				if (!found) {
					break;
				}
				if (m.group(1).toLowerCase(Locale.ENGLISH).startsWith("bgcolor=")) {
					bg = (int) Long.parseLong(m.group(1).substring(8).trim(), 16);
				}
				from = m.end();
			}
			y += fm.getHeight();
		}
	}

	/** Fills "{value}", "{value|N}" (N decimals), "{value|PN}" (N significant digits) and "{={value}/K}". */
	static String format(double v, String fmt) {
		if (fmt == null) {
			fmt = "{value}";
		}
		Matcher e = EXPR.matcher(fmt);
		StringBuffer sb = new StringBuffer();
		while (e.find()) {
			double k = Double.parseDouble(e.group(2));
			e.appendReplacement(sb, number(e.group(1).equals("/") ? v / k : v * k, null));
		}
		e.appendTail(sb);
		Matcher m = VALUE.matcher(sb.toString());
		sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(number(v, m.group(1))));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	static String number(double v, String spec) {
		if (none(v) || Double.isInfinite(v)) {
			return "";
		}
		if (spec != null && spec.matches("P\\d+")) {
			int digits = Math.max(1, Integer.parseInt(spec.substring(1)));
			return new BigDecimal(v).round(new MathContext(digits)).stripTrailingZeros().toPlainString();
		}
		if (spec != null && spec.matches("\\d+")) {
			return String.format(Locale.ENGLISH, "%." + spec + "f", v);
		}
		// A parameter such as "2,." that ChartDirector reads as decimals with thousands and
		// decimal separators matches neither pattern above and falls through to 10 significant
		// digits here.
		return new BigDecimal(v).round(new MathContext(10)).stripTrailingZeros().toPlainString();
	}

	/** Draws s anchored at (x, y); align 1..9 picks the anchor, 7 = top left, 5 = centre, 3 = bottom right. */
	static void text(Graphics2D g, String s, Font f, Color c, double x, double y, int align, int bg) {
		if (s == null || s.isEmpty()) {
			return;
		}
		g.setFont(f);
		FontMetrics fm = g.getFontMetrics();
		int w = fm.stringWidth(s), col = (align - 1) % 3, row = (align - 1) / 3;
		float tx = (float) (x - col * w / 2.0);
		float ty = (float) (row == 2 ? y + fm.getAscent() : row == 1 ? y + (fm.getAscent() - fm.getDescent()) / 2.0 : y - fm.getDescent());
		if (color(bg) != null) {
			g.setColor(color(bg));
			g.fillRect((int) tx - 2, (int) ty - fm.getAscent(), w + 4, fm.getAscent() + fm.getDescent());
		}
		g.setColor(c);
		g.drawString(s, tx, ty);
	}
}
