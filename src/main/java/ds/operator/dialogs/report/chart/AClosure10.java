/*
 * Action listener with no logic of its own: it hands each action event, with the dialog given at
 * construction, to ActivityDistributionDialog.access$600.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AClosure10 implements ActionListener {
    private ActivityDistributionDialog dialog;
    
    AClosure10(ActivityDistributionDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        ActivityDistributionDialog.access$600(dialog, event);
    }
}
