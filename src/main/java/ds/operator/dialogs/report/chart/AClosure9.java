/*
 * Window adapter that reacts only to windowClosing, passing the event and the bound dialog to
 * ActivityDistributionDialog.access$500.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class AClosure9 extends WindowAdapter {
    private ActivityDistributionDialog dialog;
    
    AClosure9(ActivityDistributionDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void windowClosing(WindowEvent event) {
        ActivityDistributionDialog.access$500(dialog, event);
    }
}
