package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.chart.base.DataPoint;
import app.chart.base.Series;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ChartTest {

  private static Series series(Color color, double... values) {
    Series series = new Series();
    series.setPointColor(color);
    series.setLineColor(color);
    DataPoint[] points = new DataPoint[values.length];
    for (int i = 0; i < values.length; i++) {
      points[i] = new DataPoint(values[i], Integer.valueOf(i));
    }
    series.addPoints(points);
    return series;
  }

  private static BufferedImage paint(javax.swing.JComponent chart) {
    BufferedImage image = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics2D graphics = image.createGraphics();
    graphics.setClip(0, 0, chart.getWidth(), chart.getHeight());
    chart.paint(graphics);
    graphics.dispose();
    return image;
  }

  @Test
  public void barChartDrawsEachPointAsABarFromZeroToItsValue() {
    BarChartPanel chart = new BarChartPanel();
    chart.setInterval(50);
    chart.setLeftMargin(60);
    chart.resetDefaultMin(0L);
    chart.addSeries(series(Color.red, 10, 20));
    chart.setSize(300, 300);
    BufferedImage image = paint(chart);

    // The range covers the values in whole label steps, and the axis runs from the bottom margin
    // to the top margin.
    assertEquals(0, chart.getMinValue());
    assertEquals(20, chart.getMaxValue());
    assertEquals(260, chart.toPixelY(0));
    assertEquals(20, chart.toPixelY(20));
    // The second bar reaches the top; the first stops half way.
    int second = chart.toPixelX(1);
    assertEquals(Color.red.getRGB(), image.getRGB(second, 30));
    int first = chart.toPixelX(0);
    assertEquals(Color.red.getRGB(), image.getRGB(first, 200));
    assertNotEquals(Color.red.getRGB(), image.getRGB(first, 100));
  }

  @Test
  public void rangeWidensToWholeStepsOfTheValueLabels() {
    PointChart chart = new PointChart();
    chart.addSeries(series(Color.blue, 3, 87));
    assertEquals(0, chart.getMinValue());
    assertEquals(90, chart.getMaxValue());

    chart.addSeries(series(Color.green, -1234, 5600));
    assertEquals(-2000, chart.getMinValue());
    assertEquals(6000, chart.getMaxValue());
  }

  @Test
  public void indexAxisPlacesEachPointInTheMiddleOfItsSlot() {
    PointChart chart = new PointChart();
    chart.setLeftMargin(100);
    chart.setInterval(85);
    assertEquals(142, chart.toPixelX(0));
    assertEquals(227, chart.toPixelX(1));
    assertEquals(1, chart.pixelToIndex(185));
    assertEquals(-1, chart.pixelToIndex(99));
  }

  @Test
  public void timeChartKeepsHeadroomAroundFlatData() {
    TimeChart chart = new TimeChart();
    ChartSeries flat = new ChartSeries();
    flat.addPoints(new DataPoint[] { new DataPoint(40, Long.valueOf(0)), new DataPoint(40, Long.valueOf(10)) });
    chart.addSeries(flat);
    assertEquals(20, chart.getMinValue());
    assertEquals(60, chart.getMaxValue());

    // Labels scale linearly over the width less 30 px.
    chart.setRange(0, 1000);
    chart.setSize(530, 300);
    ChartSeries line = new ChartSeries();
    line.addPoints(new DataPoint[] { new DataPoint(10, Long.valueOf(250)) });
    chart.addSeries(line);
    chart.computePoints();
    assertEquals(125, ((java.awt.Point) line.points2.get(0)).x);
  }

  @Test
  public void timeChartKeepsFlatNegativeDataInsideItsRange() {
    TimeChart chart = new TimeChart();
    ChartSeries flat = new ChartSeries();
    flat.addPoints(new DataPoint[] { new DataPoint(-40, Long.valueOf(0)), new DataPoint(-40, Long.valueOf(10)) });
    chart.addSeries(flat);
    assertEquals(-60, chart.getMinValue());
    assertEquals(-20, chart.getMaxValue());
  }
}
