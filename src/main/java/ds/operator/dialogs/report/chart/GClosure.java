/*
 * Adapts component resize events for a StorageTrendDialog by passing the stored dialog and each
 * event to StorageTrendDialog.access$000.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class GClosure extends ComponentAdapter
{
    /**
     * The dialog whose handler receives every resize event.
     */
    private StorageTrendDialog dialog;

    GClosure(StorageTrendDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void componentResized(ComponentEvent event) {
        StorageTrendDialog.access$000(dialog, event);
    }
}
