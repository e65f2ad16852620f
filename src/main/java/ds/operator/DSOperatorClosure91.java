/*
 * Focus listener that reacts only to focus loss, passing the event and its operator to
 * DSOperator.access$2600; gaining focus is ignored.
 */
package ds.operator;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

// subclass used for handling focus loss
final class DSOperatorClosure91 extends FocusAdapter
{
  private DSOperator operator;

  DSOperatorClosure91(DSOperator operator) {
    this.operator = operator;
  }

  @Override
  public final void focusLost(FocusEvent e) {
    DSOperator.access$2600(operator, e);
  }
}
