/*
 * Swing list-selection listener that calls initialize() on its LockScheduleDialog whenever a
 * selection change event arrives.
 */
package ds.operator.dialogs.lockschedule;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class IClosure implements ListSelectionListener {
   private LockScheduleDialog dialog;

   IClosure(LockScheduleDialog dialog) {
      this.dialog = dialog;
   }

   public void valueChanged(ListSelectionEvent event) {
      this.dialog.initialize();
   }
}
