/* Stand-in for the commercial chart library (stubs/, see README): the constants the code names,
 * with the numeric values its literal call sites also pass. */
package ChartDirector;

public class Chart {
	public static final int Transparent = 0xff000000;
	public static final int Left = 4;
	public static final int TopLeft = 7;
	public static final int DotLine = 0x0202;
	public static final int DataColor = 8;
	public static final int Side = 3;
	public static final int CircleShape = 7;
	public static final double TouchBar = 0;

	/** Effects are not drawn; bars stay flat. */
	public static int glassEffect(int glareSize, int direction) {
		return 0;
	}
}
