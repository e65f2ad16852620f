/*
 * Relays two window events of a StorageTrendDialog: closing goes to access$100 and opening goes to
 * access$200, each with the stored dialog. Every other WindowAdapter callback keeps its empty
 * default.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class GClosure8 extends WindowAdapter
{
    private StorageTrendDialog dialog;

    GClosure8(StorageTrendDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        StorageTrendDialog.access$100(dialog, event);
    }

    @Override
    public final void windowOpened(WindowEvent event) {
        StorageTrendDialog.access$200(dialog, event);
    }
}
