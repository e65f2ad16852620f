/*
 * Action listener that passes its LockScheduleDialog and each action event to the static
 * LockScheduleDialog.access$200.
 */
package ds.operator.dialogs.lockschedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IClosure20 implements ActionListener {
   private LockScheduleDialog dialog;

   IClosure20(LockScheduleDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      LockScheduleDialog.access$200(this.dialog, event);
   }
}
