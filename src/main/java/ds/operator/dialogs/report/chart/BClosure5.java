/*
 * Sends each mouse click, with its dialog, to LoadSummaryDialog.access$000, the same handler that
 * BClosure uses for its clicks.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class BClosure5 extends MouseAdapter {
    private LoadSummaryDialog dialog;
    
    BClosure5(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void mouseClicked(MouseEvent event) {
        LoadSummaryDialog.access$000(dialog, event);
    }
}
