/*
 * Hands each action event, along with the dialog captured at construction, to
 * ActivityDistributionDialog.access$1000, which does all the work.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AClosure3 implements ActionListener {
    private ActivityDistributionDialog dialog;
    
    AClosure3(ActivityDistributionDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        ActivityDistributionDialog.access$1000(dialog, event);
    }
}
