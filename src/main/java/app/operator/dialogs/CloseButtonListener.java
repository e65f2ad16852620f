package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import util.CancelledException;

/**
 * Listener for ACTION_PERFORMED event.
 */
final class CloseButtonListener implements ActionListener {

    /**
     * System Activities Dialog reference
     */
    private SystemActivitiesDialog dialog;

    /**
     * Constructs CloseButtonListener.
     *
     * @param dialog - System Activities Dialog reference
     */
    CloseButtonListener(SystemActivitiesDialog dialog) {
        super();

        // stash reference
        this.dialog = dialog;
    }

    /**
     * <br>Method signature:
     * <br><code>public void actionPerformed(ActionEvent event)</code>
     * <p>Action Performed event.
     *
     * @param event - parent Action Event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        SystemActivitiesDialog parentDialog = dialog;

        try {

            // acquire operation lock
            parentDialog.operationLock.acquire();

            // close and dispose dialog
            dialog.setVisible(false);
            // The dialog is disposed while the lock is held, so no other action can start partway
            // through closing.
            dialog.dispose();

        } catch (CancelledException ex) {
            // If cancelled, the finally block still releases the lock.
            return;

        } finally {

            // release operation lock
            parentDialog.operationLock.release();
        }
    }
}
