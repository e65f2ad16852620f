/*
 * Action listener that hands every event and its bound dialog to LoadSummaryDialog.access$500,
 * with no logic of its own.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BClosure7 implements ActionListener {
    private LoadSummaryDialog dialog;
    
    BClosure7(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        LoadSummaryDialog.access$500(dialog, event);
    }
}
