/*
 * Passes each action event, with the dialog this listener was built for, to
 * StorageSummaryDialog.access$2000, which does all the handling.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DClosure16 implements ActionListener {
   private StorageSummaryDialog dialog;

   DClosure16(StorageSummaryDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      StorageSummaryDialog.access$2000(this.dialog, event);
   }
}
