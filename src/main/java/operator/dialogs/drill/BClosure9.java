/*
 * Forwards every action event, with its DrillDialog, to the static DrillDialog.access$100; this
 * class adds no handling of its own.
 */
package operator.dialogs.drill;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BClosure9 implements ActionListener
{
  private DrillDialog dialog;
  
  BClosure9(DrillDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    DrillDialog.access$100(dialog, e);
  }

}
