/*
 * Passes each action event, with the dialog stored at construction, straight to
 * ActivityDistributionDialog.access$800, leaving all handling to that method.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AClosure12 implements ActionListener {
    private ActivityDistributionDialog dialog;
    
    AClosure12(ActivityDistributionDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        ActivityDistributionDialog.access$800(dialog, event);
    }
}
