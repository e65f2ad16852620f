/*
 * Relays each checkbox toggle to BackupSetFilterPanel.updateEnabled, which enables or disables the
 * count field and browse button and notifies the panel's change listener.
 */
package ds.operator.reports.custom;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackupCheckListener implements ActionListener {

    private BackupSetFilterPanel panel;

    BackupCheckListener(final BackupSetFilterPanel bsfp) {
        panel = bsfp;
    }

    /**
     * Fires when the checkbox is toggled.
     *
     */
    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        panel.updateEnabled();
    }
}
