/*
 * Draws a round graph node centred on its location, with the label clipped to the circle, and
 * answers the panel's hit test, size and link anchor queries. The node serves as its own size
 * object, reporting the diameter as both width and height.
 */
package ds.graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Dimension2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public  final class Circle extends GraphNode {

  private double x,y,diameter = 50;
  private String label;
  private String tooltip;
  public Color textColor = Color.black;
  public Color fillColor = Color.white;
  private Color strokeColor = Color.black;

  public Circle(double x,double y,double diameter,String label,String tooltip) {
    this.x=0;this.y=0;
    this.label=label;
    this.tooltip=tooltip;
  }

  /**
   * Clip and colour are saved first and restored last, so the shared Graphics2D is left as found
   * for the next node.
   */
  public final void draw(Graphics2D g) {
    Shape origClip=g.getClip();
    Color origColor=g.getColor();

    double rad=diameter/2;
    Ellipse2D circle = new Ellipse2D.Double (x-rad, y-rad, diameter, diameter);
    g.setColor(fillColor);
     g.fill(circle);
    g.setColor(strokeColor);
    g.draw(circle);
    Rectangle2D rect=g.getFontMetrics().getStringBounds(label,g);
    g.clip(circle);
    g.setColor(textColor);
    // With label bounds 40 by 16 at centre (100,100) the text starts at (80,104), which roughly
    // centres it on the baseline.
    g.drawString(label,(float)(x-rect.getWidth()/2),(float)(y+rect.getHeight()/4));
    g.setColor(origColor);
    g.setClip(origClip);
    }

    public final void setLocation(Point2D point){
      this.x = point.getX();
      this.y  = point.getY();
    }
    public final Point2D getLocation(){
       return new Point2D.Double(this.x,this.y);
    }
    public final Dimension2D getSize(){
      return this;
    }
    public final double getHeight(){
      return diameter;
    }
    public final double getWidth(){
      return diameter;
    }
    /**
     * Only w is used, keeping the node round.
     */
    public final void setSize(double w,double h){
      diameter = w;
    }
    public final Point2D getConnectionPoint(){
      return new Point2D.Double(this.x,this.y);
    }
    public final  boolean contains(int x,int y){
       // Inside means within the radius of the centre: diameter 50 at (100,100) accepts (120,115),
       // at distance 25, but not (130,100).
       double dist = Math.sqrt ((x-this.x)*(x-this.x) + (y-this.y)*(y-this.y));
       if (dist <= this.diameter/2){
         return true;
       }
       return false;
    }
    public final String getTooltip(){
      return this.tooltip;
    }
}
