/*
 * Action listener that passes its LockScheduleDialog and each action event to the static
 * LockScheduleDialog.access$1200.
 */
package ds.operator.dialogs.lockschedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IClosure9 implements ActionListener {
   private LockScheduleDialog dialog;

   IClosure9(LockScheduleDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      LockScheduleDialog.access$1200(this.dialog, event);
   }
}
