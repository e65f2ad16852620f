/*
 * Listens for list selection changes and calls DrillDialog.initialize only after a change settles,
 * ignoring events still marked as adjusting.
 */
package operator.dialogs.drill;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class BClosure7 implements ListSelectionListener
{
  private DrillDialog dialog;
  
  BClosure7(DrillDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void valueChanged(ListSelectionEvent e1)
  {
    if (!e1.getValueIsAdjusting())
    {
      dialog.initialize();
    }
  }

}
