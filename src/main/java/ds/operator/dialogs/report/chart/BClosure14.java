/*
 * Action listener that hands every event, with its bound dialog, to LoadSummaryDialog.access$1100
 * and has no logic of its own.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BClosure14 implements ActionListener {
    private LoadSummaryDialog dialog;
    
    BClosure14(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        LoadSummaryDialog.access$1100(dialog, event);
    }
}
