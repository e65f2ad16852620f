/*
 * Passes each action event, with the dialog this listener was built for, to
 * StorageSummaryDialog.access$500, which does all the handling.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DClosure36 implements ActionListener {
   private StorageSummaryDialog dialog;

   DClosure36(StorageSummaryDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      StorageSummaryDialog.access$500(this.dialog, event);
   }
}
