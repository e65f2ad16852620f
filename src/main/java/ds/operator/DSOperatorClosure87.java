package ds.operator;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

// subclass used for tracking when a component is shown
final class DSOperatorClosure87 extends ComponentAdapter
{
  private DSOperator operator;

  DSOperatorClosure87(DSOperator operator) {
    this.operator = operator;
  }

  /**
   * Passes the shown event on to a synthetic accessor on DSOperator, which reaches that class's
   * private handler.
   */
  @Override
  public final void componentShown(ComponentEvent e) {
    DSOperator.access$2100(operator, e);
  }
}
