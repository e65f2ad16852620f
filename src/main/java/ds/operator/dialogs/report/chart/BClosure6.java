/*
 * Forwards each action event, along with the dialog it was built for, straight to
 * LoadSummaryDialog.access$400.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BClosure6 implements ActionListener {
    private LoadSummaryDialog dialog;
    
    BClosure6(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        LoadSummaryDialog.access$400(dialog, event);
    }
}
