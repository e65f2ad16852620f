/*
 * Mouse listener that forwards only mouse releases, with its operator, to DSOperator.access$3000;
 * clicks and presses are ignored.
 */
package ds.operator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// subclass to handle mouse releases
final class DSOperatorClosure94 extends MouseAdapter
{
  private DSOperator operator;

  DSOperatorClosure94(DSOperator operator) {
    this.operator = operator;
  }

  @Override
  public final void mouseReleased(MouseEvent e) {
    DSOperator.access$3000(operator, e);
  }
}
