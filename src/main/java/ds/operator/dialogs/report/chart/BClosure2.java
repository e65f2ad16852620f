/*
 * Window adapter that handles only windowClosing, handing the event and the bound dialog to
 * LoadSummaryDialog.access$100.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class BClosure2 extends WindowAdapter {
    private LoadSummaryDialog dialog;
    
    BClosure2(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void windowClosing(WindowEvent event) {
        LoadSummaryDialog.access$100(dialog, event);
    }
}
