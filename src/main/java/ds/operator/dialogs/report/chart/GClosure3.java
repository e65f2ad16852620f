/*
 * Forwards every action event, together with the dialog captured in its constructor, to
 * StorageTrendDialog.access$1100.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GClosure3 implements ActionListener
{
    private StorageTrendDialog dialog;

    GClosure3(StorageTrendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        StorageTrendDialog.access$1100(dialog, event);
    }
}
