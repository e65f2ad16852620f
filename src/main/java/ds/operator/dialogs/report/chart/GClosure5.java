/*
 * Forwards every action event, together with the dialog captured in its constructor, to
 * StorageTrendDialog.access$1300.
 */
package ds.operator.dialogs.report.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GClosure5 implements ActionListener
{
    private StorageTrendDialog dialog;

    GClosure5(StorageTrendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        StorageTrendDialog.access$1300(dialog, event);
    }
}
