/* Stand-in for the commercial chart library (stubs/, see README): data sets drawn as filled areas. */
package ChartDirector;

public class AreaLayer extends Layer {
	AreaLayer(int combine) {
		super(combine);
	}
}
