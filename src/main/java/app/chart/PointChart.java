package app.chart;

import app.chart.base.AxisChart;
import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import app.chart.base.Series;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Line chart: each series is a line through its points with a dot on every point; the marked
 * series is drawn wider, and the point under the mouse shows its tooltip.
 */
public final class PointChart extends AxisChart {
  public PointChart() {
    super();
    setToolTipText(null);
    MouseAdapter mouseHandler = new MouseAdapter() {
      @Override
      public void mouseMoved(MouseEvent e) {
        handleMouse(e);
      }

      @Override
      public void mouseExited(MouseEvent e) {
        hideTooltip();
      }
    };
    addMouseListener(mouseHandler);
    addMouseMotionListener(mouseHandler);
  }

  @Override
  public final void drawSeries(Graphics2D graphics) {
    Rectangle clip = graphics.getClipBounds();
    int minx = Math.max(0, pixelToIndex(clip.x) - 1);
    int maxx = pixelToIndex(clip.x + clip.width) + 2;
    Stroke stroke = graphics.getStroke();
    for (int j = 0; j < getSeriesCount(); j++) {
      Series series = getSeries(j);
      // The hover series is drawn with a wider line.
      graphics.setStroke(series == hoverSeries ? new BasicStroke(3) : stroke);
      int count = Math.min(maxx, series.points.size());
      for (int i = minx; i < count; i++) {
        int x = toPixelX(i);
        int y = toPixelY(series.getPoint(i).value);
        if (i + 1 < series.points.size()) {
          graphics.setColor(series.lineColor);
          graphics.drawLine(x, y, toPixelX(i + 1), toPixelY(series.getPoint(i + 1).value));
        }
        graphics.setColor(series.pointColor);
        graphics.fillOval(x - 3, y - 3, 7, 7);
        graphics.setColor(series.lineColor);
        graphics.drawOval(x - 3, y - 3, 7, 7);
      }
    }
    graphics.setStroke(stroke);
  }

  /** Shows the tooltip of the point within 5 px of the mouse, the last series drawn first. */
  private void handleMouse(MouseEvent e) {
    int index = pixelToIndex(e.getX());
    Series found = null;
    for (int j = getSeriesCount() - 1; j >= 0 && found == null; j--) {
      Series series = getSeries(j);
      if (index >= 0 && index < series.points.size()
          && Math.abs(toPixelX(index) - e.getX()) <= 5
          && Math.abs(toPixelY(series.getPoint(index).value) - e.getY()) <= 5) {
        found = series;
      }
    }
    if (found == null) {
      hideTooltip();
      return;
    }
    DataPoint point = found.getPoint(index);
    ChartLabelProvider formatter = found.formatter != null ? found.formatter : getLabelFormat();
    getTooltip().setText(formatter == null ? String.valueOf(point.value) : formatter.format(point));
    getTooltip().setBackground(found.pointColor);
    getTooltip().setComponent(this);
    showTooltip(toPixelX(index), toPixelY(point.value));
  }
}
