package ds.graph;

import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;

/**
 * A node of a {@link GraphPanel}: it draws itself around its location, is its own size, and
 * gives the point where links attach and the tooltip shown over it.
 */
public abstract class GraphNode extends Dimension2D {

  public abstract void draw(Graphics2D g);

  public abstract void setLocation(Point2D point);

  public abstract Point2D getLocation();

  public abstract Dimension2D getSize();

  public abstract Point2D getConnectionPoint();

  public abstract boolean contains(int x, int y);

  public abstract String getTooltip();

  public String getToolTip() {
    return getTooltip();
  }
}
