/*
 * Container listener that forwards component additions to DSOperator.access$2800 and component
 * removals to DSOperator.access$2900, passing the operator and the event each time.
 */
package ds.operator;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

// subclass used for tracking components being added/removed to container
final class DSOperatorClosure93 extends ContainerAdapter
{
  private DSOperator operator;

  DSOperatorClosure93(DSOperator operator) {
    this.operator = operator;
  }

  @Override
  public final void componentAdded(ContainerEvent e) {
    DSOperator.access$2800(operator, e);
  }

  @Override
  public final void componentRemoved(ContainerEvent e) {
    DSOperator.access$2900(operator, e);
  }
}
