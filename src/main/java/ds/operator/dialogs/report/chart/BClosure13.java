/*
 * Forwards each action event, together with the dialog stored at construction, to
 * LoadSummaryDialog.access$1000.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BClosure13 implements ActionListener {
    private LoadSummaryDialog dialog;
    
    BClosure13(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        LoadSummaryDialog.access$1000(dialog, event);
    }
}
