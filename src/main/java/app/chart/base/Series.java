package app.chart.base;

import java.awt.Color;
import java.util.ArrayList;

/**
 * An ordered list of points drawn in one colour; the formatter gives the tooltip of its points.
 */
public class Series {
  public ArrayList points = new ArrayList();
  public Color lineColor = Color.black;
  public Color pointColor = Color.blue;
  public ChartLabelProvider formatter;

  public Series() {
  }

  public final DataPoint getPoint(int index) {
    return (DataPoint) points.get(index);
  }

  public final void addPoints(DataPoint[] newPoints) {
    for (int i = 0; i < newPoints.length; i++) {
      points.add(newPoints[i]);
    }
  }

  public final void setLineColor(Color color) {
    lineColor = color;
  }

  public final void setPointColor(Color color) {
    pointColor = color;
  }

  public final void setFormatter(ChartLabelProvider formatter) {
    this.formatter = formatter;
  }
}
