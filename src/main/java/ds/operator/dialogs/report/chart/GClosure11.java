/*
 * Forwards every action event, together with the dialog captured in its constructor, to
 * StorageTrendDialog.access$500.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GClosure11 implements ActionListener
{
    private StorageTrendDialog dialog;

    GClosure11(StorageTrendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        StorageTrendDialog.access$500(dialog, event);
    }
}
