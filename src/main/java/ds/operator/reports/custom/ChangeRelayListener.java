/*
 * Forwards each action event from the backup-set count spinner to the panel's change listener, and
 * does nothing while no listener has been set.
 */
package ds.operator.reports.custom;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;

final class ChangeRelayListener implements ActionListener {

    private BackupSetFilterPanel panel;

    ChangeRelayListener(final BackupSetFilterPanel bsfp) {
        panel = bsfp;
    }

    /**
     * Fires when the text field changes.
     *
     */
    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        if (panel.changeListener != null) {
            panel.changeListener.stateChanged(new ChangeEvent(panel));
        }
    }
}
