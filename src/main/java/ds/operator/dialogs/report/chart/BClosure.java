/*
 * Mouse adapter that handles only clicks, giving each one, with its dialog, to
 * LoadSummaryDialog.access$000; BClosure5 routes clicks the same way.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class BClosure extends MouseAdapter {
    private LoadSummaryDialog dialog;
    
    BClosure(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void mouseClicked(MouseEvent event) {
        LoadSummaryDialog.access$000(dialog, event);
    }
}
