/*
 * Change listener that reloads its LibrariesDialog's table by calling refreshTable on every state
 * change, without looking at the event itself.
 */
package app.operator.dialogs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TClosure4 implements ChangeListener {
    private LibrariesDialog dialog;

    TClosure4(LibrariesDialog dialog) { this.dialog = dialog; }

    @Override
    public final void stateChanged(ChangeEvent e) {
        dialog.refreshTable();
    }
}
