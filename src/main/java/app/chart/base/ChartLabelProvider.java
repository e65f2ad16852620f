package app.chart.base;

/**
 * Gives the text of a point's tooltip and of a horizontal axis label.
 */
public interface ChartLabelProvider {
  /** Tooltip text of a point. */
  String format(DataPoint dataPoint);

  /** Horizontal axis label of the point at this index. */
  String format(long index);
}
