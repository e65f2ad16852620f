package app.chart.base;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;

/**
 * A chart of series over an index axis: point i of every series sits in the slot of getInterval()
 * pixels that starts at leftMargin + i * interval. The vertical axis runs from minValue at the
 * bottom margin to maxValue at the top margin; subclasses draw the series themselves.
 */
public abstract class AxisChart extends JComponent implements Scrollable {
  private ArrayList seriesList = new ArrayList();
  private int interval = 50;
  private int leftMargin = 60;
  private int rightMargin = 20;
  private int topMargin = 20;
  private int bottomMargin = 40;
  private ChartLabelProvider labelFormat;
  private CompactNumberFormat valueFormat = new CompactNumberFormat(7);
  private ChartTooltip tooltip = new ChartTooltip();
  private Popup popup;
  private boolean hasDefaultMin = false;
  private long defaultMin = 0;

  /** Vertical range, recomputed by updateRange unless fixedRange is set. */
  protected long minValue = 0;
  protected long maxValue = 100;
  protected boolean fixedRange = false;
  /** The series picked in the legend; subclasses draw it marked. */
  protected Series hoverSeries;

  public AxisChart() {
    setOpaque(true);
    setBackground(Color.white);
  }

  /** Draws every series; the axes are already drawn. */
  public abstract void drawSeries(Graphics2D graphics);

  public final int getSeriesCount() {
    return seriesList.size();
  }

  public final Series getSeries(int index) {
    return (Series) seriesList.get(index);
  }

  public final void addSeries(Series series) {
    if (!seriesList.contains(series)) {
      seriesList.add(series);
    }
    seriesChanged();
  }

  public final void removeSeries(Series series) {
    seriesList.remove(series);
    seriesChanged();
  }

  private void seriesChanged() {
    updateRange();
    revalidate();
    repaint();
  }

  /** Marks this series, which subclasses draw marked; null marks none. */
  public final void highlightSeries(Series series) {
    hoverSeries = series;
    repaint();
  }

  public final int getInterval() {
    return interval;
  }

  public final void setInterval(int interval) {
    this.interval = interval;
    revalidate();
    repaint();
  }

  public final void setLeftMargin(int margin) {
    leftMargin = margin;
    revalidate();
  }

  public final void setRightMargin(int margin) {
    rightMargin = margin;
    revalidate();
  }

  public final void setBottomMargin(int margin) {
    bottomMargin = margin;
    revalidate();
  }

  public final void setLabelFormat(ChartLabelProvider labelFormat) {
    this.labelFormat = labelFormat;
    repaint();
  }

  public final ChartLabelProvider getLabelFormat() {
    return labelFormat;
  }

  /** The vertical range always reaches this value, e.g. 0 keeps the zero line in sight. */
  public final void resetDefaultMin(long min) {
    hasDefaultMin = true;
    defaultMin = min;
    updateRange();
    repaint();
  }

  public final long getMinValue() {
    return minValue;
  }

  public final long getMaxValue() {
    return maxValue;
  }

  /**
   * Sets minValue and maxValue from the points, widened to whole steps of the axis labels: values
   * 3..87 give 0..90.
   */
  public void updateRange() {
    if (fixedRange) {
      return;
    }
    double min = Double.MAX_VALUE;
    double max = -Double.MAX_VALUE;
    for (int i = 0; i < getSeriesCount(); i++) {
      Series series = getSeries(i);
      for (int p = 0; p < series.points.size(); p++) {
        double value = series.getPoint(p).value;
        min = Math.min(min, value);
        max = Math.max(max, value);
      }
    }
    if (min > max) {
      min = 0;
      max = 100;
    }
    if (hasDefaultMin) {
      min = Math.min(min, defaultMin);
      max = Math.max(max, defaultMin);
    }
    if (max - min < 1) {
      max = min + 1;
    }
    long step = getStep((long) Math.ceil(max - min));
    minValue = (long) (Math.floor(min / step) * step);
    maxValue = (long) (Math.ceil(max / step) * step);
    if (maxValue == minValue) {
      maxValue = minValue + step;
    }
  }

  /** The step of the value labels: the least of 1, 2 or 5 times a power of ten giving at most 10 steps. */
  protected final long getStep(long range) {
    long power = 1;
    while (true) {
      if (range <= power * 10) {
        return power;
      }
      if (range <= power * 20) {
        return power * 2;
      }
      if (range <= power * 50) {
        return power * 5;
      }
      power *= 10;
    }
  }

  /** Centre of the slot of the point at this index. */
  public final int toPixelX(int index) {
    long x = leftMargin + (long) index * interval + interval / 2;
    return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, x));
  }

  /** Index of the slot under this pixel column. */
  public final int pixelToIndex(int x) {
    return (int) Math.floor((double) (x - leftMargin) / interval);
  }

  public final int toPixelY(double value) {
    int height = getHeight() - topMargin - bottomMargin;
    double range = maxValue - minValue;
    if (range <= 0) {
      range = 1;
    }
    return getHeight() - bottomMargin - (int) Math.round((value - minValue) * height / range);
  }

  private int getPointCount() {
    int count = 0;
    for (int i = 0; i < getSeriesCount(); i++) {
      count = Math.max(count, getSeries(i).points.size());
    }
    return count;
  }

  public final ChartTooltip getTooltip() {
    return tooltip;
  }

  /** Shows the tooltip with its lower left corner at this point of the chart. */
  public final void showTooltip(int x, int y) {
    hideTooltip();
    if (!isShowing()) {
      return;
    }
    Point point = new Point(x, y - tooltip.getPreferredSize().height);
    SwingUtilities.convertPointToScreen(point, this);
    popup = PopupFactory.getSharedInstance().getPopup(this, tooltip, point.x, point.y);
    popup.show();
  }

  public final void hideTooltip() {
    if (popup != null) {
      popup.hide();
      popup = null;
    }
  }

  @Override
  protected void paintComponent(Graphics g) {
    Graphics2D graphics = (Graphics2D) g.create();
    try {
      Rectangle clip = graphics.getClipBounds();
      if (clip == null) {
        clip = new Rectangle(0, 0, getWidth(), getHeight());
        graphics.setClip(clip);
      }
      graphics.setColor(getBackground());
      graphics.fillRect(clip.x, clip.y, clip.width, clip.height);
      graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      drawValueAxis(graphics);
      drawIndexAxis(graphics, clip);
      drawSeries(graphics);
    }
    finally {
      graphics.dispose();
    }
  }

  private void drawValueAxis(Graphics2D graphics) {
    FontMetrics metrics = graphics.getFontMetrics();
    int right = getWidth() - rightMargin;
    long step = getStep(maxValue - minValue);
    long first = (long) (Math.ceil((double) minValue / step) * step);
    for (long value = first; value <= maxValue; value += step) {
      int y = toPixelY(value);
      graphics.setColor(Color.lightGray);
      graphics.drawLine(leftMargin, y, right, y);
      graphics.setColor(Color.black);
      String text = valueFormat.format(value);
      graphics.drawString(text, leftMargin - 5 - metrics.stringWidth(text), y + metrics.getAscent() / 2);
    }
    graphics.drawLine(leftMargin, topMargin, leftMargin, getHeight() - bottomMargin);
  }

  private void drawIndexAxis(Graphics2D graphics, Rectangle clip) {
    FontMetrics metrics = graphics.getFontMetrics();
    int y = getHeight() - bottomMargin;
    graphics.setColor(Color.black);
    graphics.drawLine(leftMargin, y, getWidth() - rightMargin, y);
    int from = Math.max(0, pixelToIndex(clip.x) - 1);
    int to = Math.min(getPointCount(), pixelToIndex(clip.x + clip.width) + 1);
    for (int i = from; i < to; i++) {
      int x = toPixelX(i);
      graphics.drawLine(x, y, x, y + 3);
      String text = labelFormat == null ? String.valueOf(i + 1) : labelFormat.format((long) i);
      graphics.drawString(text, x - metrics.stringWidth(text) / 2, y + 5 + metrics.getAscent());
    }
  }

  @Override
  public Dimension getPreferredSize() {
    if (isPreferredSizeSet()) {
      return super.getPreferredSize();
    }
    long width = leftMargin + rightMargin + (long) interval * getPointCount();
    return new Dimension((int) Math.min(width, Short.MAX_VALUE), 300);
  }

  @Override
  public Dimension getPreferredScrollableViewportSize() {
    return new Dimension(Math.min(getPreferredSize().width, 640), getPreferredSize().height);
  }

  @Override
  public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
    return interval;
  }

  @Override
  public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
    return visibleRect.width;
  }

  @Override
  public boolean getScrollableTracksViewportWidth() {
    return getParent() instanceof JViewport && getParent().getWidth() > getPreferredSize().width;
  }

  @Override
  public boolean getScrollableTracksViewportHeight() {
    return true;
  }
}
