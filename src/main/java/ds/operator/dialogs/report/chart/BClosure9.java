/*
 * Forwards every action event, with its bound dialog, to LoadSummaryDialog.access$700 and does
 * nothing more.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BClosure9 implements ActionListener {
    private LoadSummaryDialog dialog;
    
    BClosure9(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        LoadSummaryDialog.access$700(dialog, event);
    }
}
