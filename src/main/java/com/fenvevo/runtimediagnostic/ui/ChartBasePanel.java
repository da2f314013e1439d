package com.fenvevo.runtimediagnostic.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;

/**
 * Base of the chart panels. Charts are laid out in design coordinates of baseWidth by baseHeight;
 * getWith, getHeight, getMinSize and getFontSize scale them to the panel's current size.
 */
public abstract class ChartBasePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private int baseWidth;
	private int baseHeight;
	// Charts are drawn before the first layout, so the rates start at 1, not 0.
	private double xRate = 1;
	private double yRate = 1;
	private double minRate = 1;

	public ChartBasePanel(int baseWidth, int baseHeight) {
		this.baseWidth = baseWidth;
		this.baseHeight = baseHeight;
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// An empty panel keeps the last rates.
				if (getWidth() > 0 && getHeight() > 0) {
					// For example, base width 800 and panel width 1200 give xRate 1.5, so
					// getWith(100) is 150.
					xRate = (double) getWidth() / ChartBasePanel.this.baseWidth;
					yRate = (double) getHeight() / ChartBasePanel.this.baseHeight;
					// The smaller rate keeps square shapes and fonts within both dimensions
					// without stretching.
					minRate = Math.min(xRate, yRate);
				}
				chartResized(e);
			}
		});
	}

	/**
	 * Called after each resize, with the rates already set to the new size.
	 */
	public abstract void chartResized(ComponentEvent e);

	public int getWith(int width) {
		// The cast truncates: getWith(3) at rate 1.5 gives 4.
		return (int) (width * xRate);
	}

	public int getHeight(int height) {
		return (int) (height * yRate);
	}

	public int getMinSize(int size) {
		return (int) (size * minRate);
	}

	public double getFontSize(double size) {
		return size * minRate;
	}
}
