/*
 * Passes every action event, together with its bound dialog, to LoadSummaryDialog.access$300 and
 * does nothing else.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BClosure4 implements ActionListener {
    private LoadSummaryDialog dialog;
    
    BClosure4(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        LoadSummaryDialog.access$300(dialog, event);
    }
}
