/*
 * Draws a rectangular graph node centred on its location, with the label clipped to the box, and
 * answers the panel's hit test, size and link anchor queries. The node is its own size object, and
 * anchor picks which edge midpoint links attach to.
 */
package ds.graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class Rectangle2 extends GraphNode {

  private double x,y,width = 30,height;
  private String label;
  private String tooltip;
  public Color textColor = Color.black;
  public Color fillColor = Color.white;
  private Color strokeColor = Color.black;
  /** connection anchor: 1 top, 2 left, 3 right, 4 bottom, otherwise the centre */
  public int anchor = 5;

  public Rectangle2(double x,double height,double width,double y,String label,String tooltip) {
    this.x=0;this.y=0;
    this.height=height;
    this.label=label;
    this.tooltip=tooltip;
  }

  /**
   * Clip and colour are saved and restored so the shared Graphics2D is left as found for the next
   * node.
   */
  public final void draw(Graphics2D g) {
    Shape origClip=g.getClip();
    Color origColor=g.getColor();


    // Location is the centre, so width 30 and height 20 at (50,50) give a box from (35,40) to
    // (65,60).
    Rectangle2D rect2 = new Rectangle2D.Double (x-width/2, y-height/2, width, height);
    g.setColor(fillColor);
    g.fill(rect2);
    g.setColor(strokeColor);
    g.draw(rect2);
    Rectangle2D rect=g.getFontMetrics().getStringBounds(label,g);
    g.clip(rect2);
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
      // Anchors 1 and 4 give the top and bottom edge midpoints, 2 and 3 the left and right, and
      // anything else, including the default 5, gives the centre.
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
      // Bounds are inclusive, so points on the border count as inside; for the box above, (65,60)
      // hits but (66,60) does not.
      if (x >= this.x -this.width/2 && x<=this.x + this.width/2 &&
             y >= this.y - this.height/2 && y<=this.y + this.height/2
      ){
         return true;
      }
      return false;
    }
    public final String getTooltip(){
      return this.tooltip;
    }
}
