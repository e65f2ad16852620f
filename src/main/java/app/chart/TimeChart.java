/*
 * A line chart whose x positions come from each point's numeric label, scaled over the range given
 * to setRange; y comes from the inherited value axis. computePoints turns every point of each
 * ChartSeries into a pixel Point stored in points2, and drawSeries joins those Points. So
 * computePoints must run after data, range or width change and before painting, and every series
 * must be a ChartSeries. The hovered series is drawn last, with circles at its points. drawAxis
 * picks a tick count and a tick spacing of 50 to 100 px, which also feeds the scroll increments.
 */
package app.chart;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.text.NumberFormat;
import java.util.ArrayList;

import app.chart.base.AxisChart;
import app.chart.base.DataPoint;
import app.chart.base.Series;
import app.util.locale.NumberFormats;

public class TimeChart extends AxisChart {
	
	/**
	 * The label (x) range set by setRange; unitWidth is the tick spacing in pixels that drawAxis
	 * recomputes.
	 */
	long minValue2 = 0;
    long maxValue2 = 100;
    double unitWidth =50;
    private NumberFormat numberFormat;
    
    public TimeChart() {
    	super();
    	setInterval(Integer.MAX_VALUE);
    	
        numberFormat  = NumberFormats.getNumberFormat();
        numberFormat.setMaximumFractionDigits(2);
        
        minValue = 0;
        maxValue = 100;
        
        setRightMargin(25);
        setBottomMargin(60);
       
    }
	
    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect,int orientation, int direction) {
    	// One tick spacing per scroll unit.
    	return (int) unitWidth;
    }
    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect,int orientation, int direction) {
    	// A whole number of tick spacings that fit the parent's width, e.g. parent 430 px with 60
    	// px ticks gives 7*60 = 420.
    	return (int) ((int)(getParent().getWidth()/unitWidth)*unitWidth);
    }
    
    public final void setRange(long from, long to) {
        minValue2 = from;
        maxValue2 = to;
    }

    @Override
    public final void updateRange() {
        if (fixedRange) {
            return;
        }
        // The minimum is truncated and the maximum rounded up, so the long range covers fractional
        // values.
        long minFound = Long.MAX_VALUE;
        long maxFound = Long.MIN_VALUE;
        if (getSeriesCount() == 0) {
        	maxFound = 100;
        	minFound = 0;
        }
        for(int i = 0; i < getSeriesCount(); i++) {
            Series series = getSeries(i);
            Series seriesCopy = series;
            int pointsCount = series.points.size();
            for (int p = 0; p < pointsCount; p++) {
                DataPoint point = seriesCopy.getPoint(p);
                double value = point.value;
                if (value < minFound) minFound = (long) value;
                if (value > maxFound) maxFound = (long) Math.ceil(value);
            }
        }
        // No points in any series leaves the sentinels untouched; the range then falls back to
        // 0..100.
        if(minFound == Long.MAX_VALUE && maxFound == Long.MIN_VALUE) {
        	minFound = 0;
        	maxFound = 100;
        }
        // A flat data set is widened, e.g. all values 10 give 5..15. For -10, min and max order
        // the bounds: -15..-5.
        if (minFound == maxFound) {
            if (maxFound == 0) {
                minValue = 0;
                maxValue = 100;
            } else {
                minValue = Math.min(minFound / 2, maxFound * 3 / 2);
                maxValue = Math.max(minFound / 2, maxFound * 3 / 2);
            }
        } else {
            minValue = minFound;
            maxValue = maxFound;
        }
    }
    
    /**
     * x = (label - minValue2) / range * (width - 30), e.g. width 330 with range 0..100 puts label
     * 50 at 150 px. Each label must be a Number. Each series is locked while its list is rebuilt,
     * and drawSeries takes the same lock.
     */
    public final void computePoints() {
    	if(getWidth()-30<0) return;
    	double pixelToUnit = getWidth()-30;
    	
    	DataPoint point;
        Point pixel;
        long range = maxValue2 - minValue2;
        for(int i = 0; i < getSeriesCount(); i++) {
            ChartSeries series = (ChartSeries) getSeries(i);
            ChartSeries seriesCopy = series;
            synchronized (series) {
                seriesCopy.points2.clear();
                ChartSeries seriesCopy2 = series;
                int pointsCount = series.points.size();
                ArrayList vpoints = seriesCopy.points2;
                for (int p = 0; p < pointsCount; p++) {
                	point = seriesCopy.getPoint(p);
                    int valueX = (int)(0 + pixelToUnit * (((Number)point.label).doubleValue() - minValue2)/range);
                    int valueY = toPixelY(point.value);
                    pixel = new Point(valueX, valueY);
                    vpoints.add(pixel);
                }
            }
        }
    }
    
    @Override
    public final void drawSeries(Graphics2D graphics) {
        drawAxis(graphics);
        ChartSeries rseries = null;
        double mincx = graphics.getClipBounds().getX();
        double maxcx = graphics.getClipBounds().getX()+graphics.getClipBounds().getWidth();
        for(int i = 0; i < getSeriesCount(); i++) {
            ChartSeries series = (ChartSeries) getSeries(i);
            ChartSeries seriesCopy = series;
            synchronized (series) {
                if (hoverSeries == seriesCopy) {
                	rseries = seriesCopy;
                    continue;
                }
                ChartSeries seriesCopy2 = series;
                // Loops over segments, so it reads index p+1. This relies on points2 holding one
                // Point per point, as computePoints leaves it.
                int pointsCount = series.points.size()-1;
                ArrayList vpoints = seriesCopy.points2;
                for (int p = 0; p < pointsCount; p++) {
                    Point p1 = (Point) vpoints.get(p);
                    Point p2 = (Point) vpoints.get(p+1);
                    // Skips segments that lie wholly outside the clip's horizontal span.
                    if(p2.x>mincx && p1.x<maxcx){
	                    graphics.setColor(seriesCopy.lineColor);
	                    graphics.drawLine(p1.x, p1.y, p2.x, p2.y);
	                }
                }
            }
        }
        if (rseries != null && rseries.points.size()>0) {
            ChartSeries seriesCopy = rseries;
            ChartSeries seriesCopy2;
            synchronized (rseries) {
                seriesCopy2 = rseries;
                int pointsCount = rseries.points.size()-1;
                Ellipse2D dot = new Ellipse2D.Double();
                ArrayList vpoints = seriesCopy2.points2;
                for (int p = 0; p < pointsCount; p++) {
                	Point p1 = (Point) vpoints.get(p);
                    Point p2 = (Point) vpoints.get(p+1);
                    if(p2.x>mincx && p1.x<maxcx){
	                    graphics.setColor(seriesCopy2.lineColor);
	                    graphics.drawLine(p1.x, p1.y, p2.x, p2.y);
	                    dot.setFrame(p1.x - 5, p1.y - 5, 10, 10);
	                    graphics.draw(dot);
                    }
                }
                // The loop draws circles only at segment starts, so the last point's circle is
                // drawn here.
                Point p1 = (Point) seriesCopy2.points2.get(seriesCopy2.points.size()-1);
                dot.setFrame(p1.x - 5, p1.y - 5, 10, 10);
                graphics.setColor(seriesCopy2.lineColor);
                graphics.draw(dot);
            }
        }
    }
    
    protected void drawAxis(Graphics2D graphics) {
    	if(getWidth()-30<=0) return;
    	
    	int i;
        int AXIS_D = 10;
        
        // The tick count is the first of 10, 9, 8, 6, 5 that divides the label span evenly, else
        // 10.
        if ((maxValue2 - minValue2) % AXIS_D == 0) {
            AXIS_D = 10;
        }
		else if ((maxValue2 - minValue2) % 9 == 0) {
		    AXIS_D = 9;
		}
		else if ((maxValue2 - minValue2) % 8 == 0) {
		    AXIS_D = 8;
		}
		else if ((maxValue2 - minValue2) % 6 == 0) {
		    AXIS_D = 6;
		}
		else if ((maxValue2 - minValue2) % 5 == 0) {
		    AXIS_D = 5;
		}
		unitWidth = (int)((getWidth()-30)/AXIS_D);
		// a zero unit width can never grow to the minimum
		while(unitWidth > 0 && unitWidth < 50){
			// Merges ticks by 3, 2 or 5 until they are at least 50 px wide or one is left, e.g.
			// width 330: 300 / 10 = 30 px, then 60 px with 5 ticks.
			if(AXIS_D%3==0) {
				unitWidth = unitWidth*3;
				AXIS_D=AXIS_D/3;
			}else if(AXIS_D%2==0) {
				unitWidth = unitWidth*2;
				AXIS_D=AXIS_D/2;
			}else if(AXIS_D%5==0) {
				unitWidth = unitWidth*5;
				AXIS_D=AXIS_D/5;
			}else {
				break;
			}
		}
		// Splits over-wide ticks, e.g. 160 px becomes about 53 px with three times the ticks, and
		// 120 px becomes 60 px with twice as many.
		while(unitWidth >= 150){
			unitWidth = unitWidth/3;
			AXIS_D=AXIS_D*3;
		}
		while(unitWidth >= 100){
			unitWidth = unitWidth/2;
			AXIS_D=AXIS_D*2;
		}
        double mincx = graphics.getClipBounds().getX();
        double maxcx = graphics.getClipBounds().getX()+graphics.getClipBounds().getWidth();
        
        graphics.setColor(Color.black);
        FontMetrics metrics = graphics.getFontMetrics();
        // The tick row sits at the pixel of the axis minimum.
        int zero1 = toPixelY(getMinValue());
        String marker = null;
        int yDistance;
        for (i = 0; i < AXIS_D + 1; i++) {
        	int xDistance = (int)(0 + unitWidth * i);
            graphics.drawLine(xDistance, zero1, xDistance, zero1 + 2);
            yDistance = zero1;
            // Labels show the offset from minValue2, e.g. span 100 with 5 ticks labels 0, 20, 40,
            // 60, 80, 100.
            marker = numberFormat.format((double)((maxValue2 - minValue2)*i)/AXIS_D);
            long offset = 0;
            offset = metrics.stringWidth(marker);
            // Later labels are centred on their tick. The first is left-aligned at x = 0 so it is
            // not cut off.
            if (i > 0){
            	if(xDistance-offset/2>mincx && xDistance<maxcx){
            		graphics.drawLine(xDistance, yDistance, xDistance, yDistance + 10);
                    graphics.drawString(marker, xDistance - offset/2, yDistance + 25);
            	}
            }
            else {
            	if(xDistance>=mincx && xDistance<maxcx){
            		graphics.drawLine(xDistance, yDistance, xDistance, yDistance + 10);
                    graphics.drawString(marker, xDistance, yDistance + 25);
            	}
            }
        }
        
    }

}
