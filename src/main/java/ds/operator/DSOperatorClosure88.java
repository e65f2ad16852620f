/*
 * Mouse listener that passes each click, press and release event, together with its operator, to
 * DSOperator.access$2200, access$2300 and access$2400 respectively; no other handling happens
 * here.
 */
package ds.operator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// subclass to handle mouse events
final class DSOperatorClosure88 extends MouseAdapter
{
  private DSOperator operator;

  DSOperatorClosure88(DSOperator operator) {
    this.operator = operator;
  }

  @Override
  public final void mouseClicked(MouseEvent e) {
    DSOperator.access$2200(operator, e);
  }

  @Override
  public final void mousePressed(MouseEvent e) {
    DSOperator.access$2300(operator, e);
  }

  @Override
  public final void mouseReleased(MouseEvent e) {
    DSOperator.access$2400(operator, e);
  }
}
