/*
 * Listens for list selection changes and calls DrillDialog.initialize once a change settles,
 * skipping events still marked as adjusting.
 */
package operator.dialogs.drill;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class BClosure implements ListSelectionListener
{
  private DrillDialog dialog;
  
  BClosure(DrillDialog dialog)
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
