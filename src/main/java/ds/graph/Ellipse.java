/*
 * Draws an elliptical graph node centred on its location, with the label clipped to the outline,
 * and answers the panel's hit test, size and link anchor queries. The node is its own size object,
 * and anchor picks which edge midpoint links attach to.
 */
package ds.graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Dimension2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class Ellipse extends GraphNode {

  private double x,y,width = 70,height = 45;
  private String label;
  private String tooltip;
  public Color textColor = Color.black;
  public Color fillColor = Color.white;
  private Color strokeColor = Color.black;

  /** connection anchor: 1 top, 2 left, 3 right, 4 bottom, otherwise the centre */
  public int anchor = 5;

  public Ellipse(double x,double y,double width,double height,String label,String tooltip) {
    this.x=0;this.y=0;
    this.label=label;
    this.tooltip=tooltip;
  }

  /**
   * Clip and colour are restored at the end so the shared Graphics2D is left as found for the next
   * node; clipping to the ellipse cuts long labels at its edge.
   */
  public final void draw(Graphics2D g) {
    Shape origClip=g.getClip();
    Color origColor=g.getColor();


    // Location is the centre, so the bounding box starts half the width left and half the height
    // up.
    Ellipse2D ellipse = new Ellipse2D.Double (x-width/2, y-height/2, width, height);
    g.setColor(fillColor);
     g.fill(ellipse);
    g.setColor(strokeColor);
    g.draw(ellipse);

     Rectangle2D rect=g.getFontMetrics().getStringBounds(label,g);
    g.clip(ellipse);
    g.setColor(textColor);
    g.drawString(label,(float)(x-rect.getWidth()/2),(float)(y+rect.getHeight()/4));
    g.setColor(origColor);
    g.setClip(origClip);
    }

    /**set the shapes location, note that the location given
    * is always the shapes middle.
    */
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
      return height;
    }
    public final double getWidth(){
      return width;
    }
    public final void setSize(double w,double h){
      width = w;
      height = h;

    }

    public final Point2D getConnectionPoint(){
      // For width 70 and height 45 at (200,100), anchor 1 gives (200,77.5), 4 gives (200,122.5), 2
      // gives (165,100) and 3 gives (235,100); any other value, such as the default 5, gives the
      // centre.
      if (this.anchor == 1){
        return new Point2D.Double(this.x,this.y - this.height/2);
      }
      if (this.anchor == 4){
        return new Point2D.Double(this.x,this.y + this.height/2);
      }
      if (this.anchor == 2){
        return new Point2D.Double(this.x-this .width/2,this.y );
      }
      if (this.anchor == 3){
        return new Point2D.Double(this.x + this .width/2,this.y);
      }
      return new Point2D.Double(this.x,this.y);
    }
    public final  boolean contains(int x,int y){
       Ellipse2D ellipse = new Ellipse2D.Double (this.x-width/2, this.y-height/2, width, height);
       return ellipse.contains(x,y);
    }
    public final String getTooltip(){
      return this.tooltip;
    }
}
