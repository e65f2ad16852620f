/*
 * Listens for change events and forwards each one, together with the dialog given at construction,
 * to StorageTrendDialog.access$400.
 */
package ds.operator.dialogs.report.chart;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class GClosure10 implements ChangeListener
{
    private StorageTrendDialog dialog;

    GClosure10(StorageTrendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        StorageTrendDialog.access$400(dialog, event);
    }
}
