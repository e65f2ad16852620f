/*
 * Draws each data index as a group of side-by-side bars, one bar per series, and shows the chart
 * tooltip when the pointer is over a bar. drawSeries and handleMouse each compute the bar width
 * and gap from the axis interval and the series count with the same formulas, so the hit test
 * matches what was painted. If one copy of those formulas changes, the other must change with it.
 * Painting covers only the indices inside the clip bounds. Clicks, entry and motion all go through
 * handleMouse.
 */
package app.chart;

import app.chart.base.AxisChart;
import app.chart.base.ChartTooltip;
import app.chart.base.DataPoint;
import app.chart.base.Series;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Bar chart; shows a tooltip for the bar under the mouse.
 */

public final class BarChartPanel extends AxisChart implements MouseListener, MouseMotionListener {
  /**
   * setToolTipText(null) unregisters the panel from Swing's own tooltip manager, so only the
   * chart's tooltip appears; the panel listens to its own mouse events.
   */
  public BarChartPanel() {
    super();
    setToolTipText(null);
    addMouseListener(this);
    addMouseMotionListener(this);
  }

  @Override
  public final void drawSeries(Graphics2D graphics) {
    if (getSeriesCount() == 0) {
        return;
    }
    // Ends as the point count of the longest series, which is the upper bound on the indices
    // drawn.
    int seriaCount = 0;
    for (int i = 0; i < getSeriesCount(); i++) {
    	Series iseries = getSeries(i);
    	Series iseriesCopy = iseries;
        if(seriaCount<iseries.points.size()){
        	Series iseriesCopy2 = iseries;
        	seriaCount=iseries.points.size();
        }
    }
    // Example: interval 50 with 2 series gives width 48/2 = 24, capped to 20, and gap (50-40-2)/3
    // = 2. Because the gap is under 5 and the width over 10, the width drops to 19 and the gap
    // becomes (50-38-2)/3 = 3.
    int barWidth = (getInterval() - 2)/ getSeriesCount();
    if(barWidth>20) barWidth = 20;
    int barDistance =(getInterval()-getSeriesCount()*barWidth-2)/(getSeriesCount()+1);
    if(barDistance<0) barDistance = 0;
    if(barDistance<5 && barWidth>10){
        barWidth = barWidth-1;
        barDistance =(getInterval()-getSeriesCount()*barWidth-2)/(getSeriesCount()+1);
        if(barDistance<0) barDistance = 0;
    }
    Rectangle clip = graphics.getClipBounds();
    // The visible pixel span is widened by one index on each side so partly visible groups are
    // still drawn, then clamped to 0..seriaCount.
    int minx = pixelToIndex((int)clip.getX()) - 1;
    int maxx = pixelToIndex((int)(clip.getX() + clip.getWidth())) + 1;
    if (minx <= 0) {
    	minx = 0;
    }
    if (maxx > seriaCount) {
    	maxx = seriaCount;
    }
    // Bars run from the value's pixel to the baseline pixel for 0.0. For values below zero the
    // height is negative, so it is flipped and the top moved to the baseline, keeping fillRect's
    // height positive.
    int zero = toPixelY(0.0);
    for(int i = minx; i < maxx; i++){
        for(int j = 0; j < getSeriesCount(); j++) {
        	Series series = getSeries(j);
        	Series seriesCopy = series;
            if(i < series.points.size()){
            	DataPoint point = series.getPoint(i);
                Series seriesCopy2 = series;
                graphics.setPaint(series.lineColor);
                Series seriesCopy3 = series;
                graphics.setColor(series.pointColor);
                int x = toPixelX(i);
                int y = toPixelY(point.value);
                x = x-getInterval()/2;
                int height;
                height = zero - y;
                if (height < 0) {
                    y = y + height;
                    height = -height;
                }
                // Bar left edge is the group edge plus 1, then j slots of gap plus width, then one
                // leading gap. The bar is filled and outlined in pointColor, because setColor
                // replaced the paint set just before.
                graphics.fillRect(x+1+j*(barDistance+barWidth)+barDistance, y, barWidth, height);
                graphics.drawRect(x+1+j*(barDistance+barWidth)+barDistance, y, barWidth, height);
                // Bars of the hovered series get a blue eight-armed star centred above the bar
                // top. Its side is half the bar width, but at least 10 px.
                if(series==hoverSeries){
                    graphics.setColor(Color.blue);
                    int side = barWidth/2;
                    if(side<10) side = 10;
                    int cx = x+1+j*(barDistance+barWidth)+barDistance+barWidth/2;
                    int cy = y-side/2;
                    int diag = side*2/5;
                    graphics.drawLine(cx-side/2, cy, cx+side/2, cy);
                    graphics.drawLine(cx, cy+side/2, cx, cy-side/2);
                    graphics.drawLine(cx-diag, cy-diag, cx+diag, cy+diag);
                    graphics.drawLine(cx-diag, cy+diag, cx+diag, cy-diag);
                }
            }
        }
    }
}
  @Override
  public final void mouseClicked(MouseEvent e) {
	  	handleMouse(e);
  }

  @Override
  public final void mouseEntered(MouseEvent e) {
	  	handleMouse(e);
  }

  @Override
  public final void mouseExited(MouseEvent e) {
  }

  @Override
  public final void mousePressed(MouseEvent e) {
  }

  @Override
  public final void mouseReleased(MouseEvent e) {
  }

  @Override
  public final void mouseDragged(MouseEvent e) {
  }

  @Override
  public final void mouseMoved(MouseEvent e) {
	  	handleMouse(e);
  }

  /**
   * Maps the pointer to an index from its x position, then to a slot within that group from its
   * offset. It then checks that x falls inside that bar and y lies between the bar top and the
   * baseline. On success, the tooltip gets the series' formatted point, the series pointColor, and
   * a position above the bar centre.
   */
  private void handleMouse(MouseEvent e) {
      // without series there is no bar to hit
      if (getSeriesCount() == 0) {
          return;
      }
      int pixelX = pixelToIndex(e.getX());
      int barWidth = (getInterval() - 2)/ getSeriesCount();
      if(barWidth>20) barWidth = 20;
      int barDistance =(getInterval()-getSeriesCount()*barWidth-2)/(getSeriesCount()+1);
      if(barDistance<0) barDistance = 0;
      if(barDistance<5 && barWidth>10){
          barWidth = barWidth-1;
          barDistance =(getInterval()-getSeriesCount()*barWidth-2)/(getSeriesCount()+1);
          if(barDistance<0) barDistance = 0;
      }
      
      int beginX =  toPixelX(pixelX)-getInterval()/2+1;
      // When the interval is so small that both width and gap are 0, the slot division below would
      // divide by zero.
      if(barDistance+barWidth == 0){
          hideTooltip();
          return;
      }
      // Example: with width 19 and gap 3, a pointer 30 px right of beginX falls in slot 30/22 = 1.
      int i = (e.getX()-beginX)/(barDistance+barWidth);
      if(i>=getSeriesCount()) return;
      
      beginX = beginX+i*(barDistance+barWidth)+1+barDistance;
      int endX = beginX+barWidth;
      if(e.getX()>endX || e.getX()<beginX){
          hideTooltip();
          return;
      }
      
      Series series = getSeries(i);
      Series seriesCopy = series;
      Series seriesCopy2 = series;
      // No bar exists when this series has fewer points than the index, or the pointer lies left
      // of the first index.
      if (series.points.size() <= pixelX || pixelX < 0) {
          hideTooltip();
          return;
      }
      int zero1 = toPixelY(0.0);
      int y  = toPixelY(seriesCopy.getPoint(pixelX).value);
      int temp;
      // Orders the two pixels so zero1 is the upper one, so the y test works for bars above and
      // below the baseline.
      if(zero1>y){
    	  temp = y;
    	  y = zero1;
    	  zero1 = temp;
      }
      if(e.getY()>y || e.getY()<zero1) {
          hideTooltip();
          return;
      }
      Series seriesCopy3 = seriesCopy2;
      String s = seriesCopy2.formatter.format(seriesCopy2.getPoint(pixelX));
      getTooltip().setText(s);
      ChartTooltip tooltip = getTooltip();
      Series seriesCopy4 = seriesCopy2;
      tooltip.setBackground(seriesCopy2.pointColor);
      getTooltip().setComponent(this);
      showTooltip((endX+beginX)/2, toPixelY(seriesCopy2.getPoint(pixelX).value));
  }
}
