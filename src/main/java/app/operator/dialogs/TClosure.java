/*
 * Selection listener that re-runs LibrariesDialog.initialize once a list selection settles,
 * skipping the events fired while the selection is still adjusting.
 */
package app.operator.dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class TClosure implements ListSelectionListener {
    private LibrariesDialog dialog;

    TClosure(LibrariesDialog dialog) { this.dialog = dialog; }

    @Override
    public final void valueChanged(ListSelectionEvent e)
    { if (!e.getValueIsAdjusting()) dialog.initialize(); }
}
