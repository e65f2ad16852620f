/*
 * Forwards every action event it receives, along with the bound dialog, to
 * ActivityDistributionDialog.access$700 and does nothing else with it.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AClosure11 implements ActionListener {
    private ActivityDistributionDialog dialog;
    
    AClosure11(ActivityDistributionDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        ActivityDistributionDialog.access$700(dialog, event);
    }
}
