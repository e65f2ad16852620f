/*
 * Swing list-selection listener that calls updatePriorityState() on its LockScheduleDialog
 * whenever a selection change event arrives.
 */
package ds.operator.dialogs.lockschedule;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class IClosure16 implements ListSelectionListener {
   private LockScheduleDialog dialog;

   IClosure16(LockScheduleDialog dialog) {
      this.dialog = dialog;
   }

   public void valueChanged(ListSelectionEvent event) {
      this.dialog.updatePriorityState();
   }
}
