/*
 * Handles window closing by passing the event and its DrillDialog to DrillDialog.access$000; other
 * window events are ignored.
 */
package operator.dialogs.drill;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class BClosure8 extends WindowAdapter
{
  private DrillDialog dialog;
  
  BClosure8(DrillDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void windowClosing(WindowEvent e)
  {
    DrillDialog.access$000(dialog, e);
  }
}
