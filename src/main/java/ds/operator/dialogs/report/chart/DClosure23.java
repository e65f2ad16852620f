/*
 * Passes the window-closing event, with the dialog, to StorageSummaryDialog.access$000; every
 * other window event keeps WindowAdapter's empty default.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DClosure23 extends WindowAdapter {
   private StorageSummaryDialog dialog;

   DClosure23(StorageSummaryDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void windowClosing(WindowEvent event) {
      StorageSummaryDialog.access$000(this.dialog, event);
   }
}
