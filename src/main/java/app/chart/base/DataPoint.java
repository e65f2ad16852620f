package app.chart.base;

/**
 * One value of a series; the label is the record the value was taken from, which the label
 * providers read for their tooltips.
 */
public final class DataPoint {
  public double value;
  public Object label;

  public DataPoint(double value, Object label) {
    this.value = value;
    this.label = label;
  }
}
