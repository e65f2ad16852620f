/*
 * Passes each action event, along with the dialog it was built for, straight to
 * LoadSummaryDialog.access$1200.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BClosure15 implements ActionListener {
    private LoadSummaryDialog dialog;
    
    BClosure15(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        LoadSummaryDialog.access$1200(dialog, event);
    }
}
