/*
 * Change listener that forwards every state change event, together with its bound dialog, to
 * ActivityDistributionDialog.access$900 without reading the event.
 */
package ds.operator.dialogs.report.chart;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AClosure2 implements ChangeListener {
    private ActivityDistributionDialog dialog;
    
    AClosure2(ActivityDistributionDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void stateChanged(ChangeEvent event) {
        ActivityDistributionDialog.access$900(dialog, event);
    }
}
