/*
 * Opens a SelectSetDialog with the panel's message handler when the browse button is clicked, and
 * centres it on the panel's window. Depending on the dialog's result, its selectedId is copied
 * into the count spinner and the panel's change listener is notified.
 */
package ds.operator.reports.custom;

import ds.operator.dialogs.filter.SelectSetDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

final class BrowseListener implements ActionListener {

    private BackupSetFilterPanel panel;

    BrowseListener(final BackupSetFilterPanel bsfp) {
        panel = bsfp;
    }

    /**
     * Fires when the selection button is clicked.
     *
     */
    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        // The cast requires the panel's window to be a JDialog.
        SelectSetDialog ssd = new SelectSetDialog(
            (JDialog) SwingUtilities.getWindowAncestor(panel), panel.api);
        ssd.setLocationRelativeTo(SwingUtilities.getWindowAncestor(panel));
        ssd.show();
        if (ssd.result == SelectSetDialog.resultCancel) {
            panel.countField.setValue(ssd.selectedId);
            if (panel.changeListener != null) {
                panel.changeListener.stateChanged(new ChangeEvent(panel));
            }
        }
    }
}
