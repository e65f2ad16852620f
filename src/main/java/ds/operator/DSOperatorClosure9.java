/*
 * Action listener that forwards every action event, together with its operator, to
 * DSOperator.access$11400 and does nothing else.
 */
package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// subclass used for handling action events
final class DSOperatorClosure9 implements ActionListener
{
  private DSOperator operator;

  DSOperatorClosure9(DSOperator operator) {
    this.operator = operator;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    DSOperator.access$11400(operator, e);
  }
}
