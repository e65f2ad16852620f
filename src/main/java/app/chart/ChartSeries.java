/*
 * A Series with an extra points2 list, which TimeChart fills with the pixel positions of its
 * points.
 */
package app.chart;

import java.util.ArrayList;

import app.chart.base.Series;

public final class ChartSeries extends Series {
	
	public ArrayList points2 = new ArrayList();
	
	public ChartSeries() {
		super();
	}
	
}
