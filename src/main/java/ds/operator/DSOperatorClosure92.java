/*
 * Key listener that forwards only key presses, with its operator, to DSOperator.access$2700; key
 * releases and typed keys are ignored.
 */
package ds.operator;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// subclass to handle key presses
final class DSOperatorClosure92 extends KeyAdapter
{
  private DSOperator operator;

  DSOperatorClosure92(DSOperator operator) {
    this.operator = operator;
  }

  @Override
  public final void keyPressed(KeyEvent e) {
    DSOperator.access$2700(operator, e);
  }
}
