/*
 * Swing list-selection listener that calls updateClientState() on its LockScheduleDialog whenever
 * a selection change event arrives.
 */
package ds.operator.dialogs.lockschedule;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class IClosure17 implements ListSelectionListener {
   private LockScheduleDialog dialog;

   IClosure17(LockScheduleDialog dialog) {
      this.dialog = dialog;
   }

   public void valueChanged(ListSelectionEvent event) {
      this.dialog.updateClientState();
   }
}
