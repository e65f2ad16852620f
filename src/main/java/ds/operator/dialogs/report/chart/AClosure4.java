/*
 * Action listener that passes every event, with the dialog it was built for, to
 * ActivityDistributionDialog.access$1100 and has no other behaviour.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AClosure4 implements ActionListener {
    private ActivityDistributionDialog dialog;
    
    AClosure4(ActivityDistributionDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        ActivityDistributionDialog.access$1100(dialog, event);
    }
}
