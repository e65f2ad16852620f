/*
 * Runnable that shows a property change's new value, trimmed, in the operator's value label, or
 * shows the hint label instead when the value is blank or whitespace only; exactly one of the two
 * labels ends up visible.
 */
package ds.operator;

import java.beans.PropertyChangeEvent;

// subclass used for showing the new value in the value label
final class DSOperatorClosure86 implements Runnable
{
  private PropertyChangeEvent event;
  private DSOperator operator;

  DSOperatorClosure86(DSOperator operator, PropertyChangeEvent evt) {
    this.operator = operator;
    event = evt;
  }

  @Override
  public final void run() {
    String value = event.getNewValue().toString();
    if (value.trim().length() == 0)
    {
      operator.hintLabel.setVisible(true);
      operator.valueLabel.setVisible(false);
    }
    else
    {
      operator.hintLabel.setVisible(false);
      operator.valueLabel.setVisible(true);
      operator.valueLabel.setText(value.trim());
    }
  }
}
