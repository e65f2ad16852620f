/*
 * Shows a graph of node shapes joined by straight links, painted by Swing through paint. A shape's
 * position in the shapes list serves as its id, and links are stored in points as flat pairs of
 * those ids. Each change through addShape, addPoint, remove or clear recomputes the preferred size
 * and repaints.
 */
package ds.graph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Dimension2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JComponent;

public final class GraphPanel extends JComponent {
     public  ArrayList shapes = new ArrayList();
     /**
      * Pair i holds the from id at 2*i and the to id at 2*i+1.
      */
     private ArrayList points = new ArrayList();

    public final void paint(Graphics graphics) {
          Graphics2D g2=(Graphics2D)graphics;
          g2.setColor(Color.black);
          Line2D line = new Line2D.Double();

         // draw the links
          for (int i=0;i< points.size()/2;i++) {
            Integer from = (Integer)points.get(2*i);
            Integer to= (Integer)points.get(2*i+1);
            Point point=new Point(from.intValue(),to.intValue());
            GraphNode fromShape=getShape(point.x);
            GraphNode toShape=getShape(point.y);
            line.setLine(fromShape.getConnectionPoint(),toShape.getConnectionPoint());
            g2.draw(line);
          }
          // draw the nodes afterwards
          for (int i=0;i<shapes.size();i++) {
            GraphNode t=getShape(i);
            t.draw(g2);
          }
      }

    public final void doLayout() {
         // is all visible?
         double highWidth=0;
         double highHeight=0;
          for (int i=0;i<shapes.size();i++){
             GraphNode shape=getShape(i);
             Point2D point=shape.getLocation();
             Dimension2D size=shape.getSize();
             // Location is a centre, so the far edge is x plus half the width, plus one: a node 70
             // wide and 45 high at (100,50) gives 136 by 73.5, cut to 73 below.
             if (highWidth < (point.getX() + size.getWidth()/2+1)){
               highWidth = (point.getX() + size.getWidth()/2+1);
             }
             if (highHeight < (point.getY() + size.getHeight()/2+1)){
               highHeight = (point.getY() + size.getHeight()/2+1);
             }

          }
          Dimension thisSize=this.getSize();
          // preferred size is based on minimum layout size
          // or the furthest shape edge plus one, which ever is the biggest
          this.setPreferredSize(
            new Dimension(
              (int)Math.max(this.getMinimumSize().getWidth() ,highWidth),
              (int)Math.max(this.getMinimumSize().getHeight() ,highHeight)

            )
          );
          super.doLayout();

    }

    public final void clear() {
        points.clear();
        shapes.clear();
        this.refresh();
    }

    public final void addPoint(int from,int to) {
        points.add(Integer.valueOf(from));
        points.add(Integer.valueOf(to));
        this.refresh();

      }

      private void refresh(){
        doLayout();
        this.invalidate();
        repaint();
      }

    public final void addShape(GraphNode shape) {
        shapes.add(shape);
        this.refresh();

    }

    public final void remove(int index) {
        shapes.remove(index);
        // Going from the last pair to the first means a removal never shifts a pair not yet
        // visited; the odd entry goes first so the even index stays valid.
        for (int i = points.size()/2 - 1; i >= 0; i--) {
            int from = ((Integer)points.get(2*i)).intValue();
            int to = ((Integer)points.get(2*i+1)).intValue();
            if (from == index || to == index) {
                points.remove(2*i+1);
                points.remove(2*i);
            } else {
                // Ids above the removed shape move down one to follow the shorter list: with links
                // (0,2) and (1,2), remove(1) drops the second and turns the first into (0,1).
                points.set(2*i, Integer.valueOf(from > index ? from-1 : from));
                points.set(2*i+1, Integer.valueOf(to > index ? to-1 : to));
            }
        }
        this.refresh();

    }

    public final GraphNode getShape(int index) {
        return (GraphNode)shapes.get(index);
    }
}
