/*
 * Passes every action event, together with its bound dialog, to LoadSummaryDialog.access$900 and
 * does nothing more.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BClosure11 implements ActionListener {
    private LoadSummaryDialog dialog;
    
    BClosure11(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        LoadSummaryDialog.access$900(dialog, event);
    }
}
