/*
 * Action listener that forwards every action event, together with its operator, to
 * DSOperator.access$3500 and does nothing else.
 */
package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// subclass used for handling action events
final class DSOperatorClosure97 implements ActionListener
{
  private DSOperator operator;

  DSOperatorClosure97(DSOperator operator) {
    this.operator = operator;
  }


  @Override
  public final void actionPerformed(ActionEvent e) {
    DSOperator.access$3500(operator, e);
  }
}
