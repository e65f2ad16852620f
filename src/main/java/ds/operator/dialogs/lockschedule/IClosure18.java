/*
 * Window adapter that passes its LockScheduleDialog and the event to LockScheduleDialog.access$000
 * on window closing and ignores all other window events.
 */
package ds.operator.dialogs.lockschedule;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class IClosure18 extends WindowAdapter
{
  private LockScheduleDialog dialog;

  IClosure18(LockScheduleDialog dialog)
  {
    this.dialog = dialog;
  }

  public void windowClosing(WindowEvent event)
  {
    LockScheduleDialog.access$000(this.dialog, event);
  }
}
