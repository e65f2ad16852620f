/*
 * Forwards every action event, together with the dialog captured in its constructor, to
 * StorageTrendDialog.access$700.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GClosure13 implements ActionListener
{
    private StorageTrendDialog dialog;

    GClosure13(StorageTrendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        StorageTrendDialog.access$700(dialog, event);
    }
}
