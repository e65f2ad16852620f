/*
 * Action listener that forwards each event, with the dialog it was built for, to
 * LoadSummaryDialog.access$800.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BClosure10 implements ActionListener {
    private LoadSummaryDialog dialog;
    
    BClosure10(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        LoadSummaryDialog.access$800(dialog, event);
    }
}
