/*
 * Tree selection listener that hands each selection change event, with its operator, to
 * DSOperator.access$2500 and keeps no state besides the operator reference.
 */
package ds.operator;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

// subclass used for handling tree selections
final class DSOperatorClosure90 implements TreeSelectionListener
{
  private DSOperator operator;

  DSOperatorClosure90(DSOperator operator) {
    this.operator = operator;
  }

  @Override
  public final void valueChanged(TreeSelectionEvent e) {
    DSOperator.access$2500(operator, e);
  }
}
