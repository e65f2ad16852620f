package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import util.CancelledException;
import util.DSUtils;

/**
 * Listener for ACTION_PERFORMED event.
 */
final class SystemButtonListener implements ActionListener {

    /**
     * System Activities Dialog reference
     */
    private SystemActivitiesDialog dialog;

    /**
     * Constructs SystemButtonListener.
     *
     * @param dialog - System Activities Dialog reference
     */
    SystemButtonListener(SystemActivitiesDialog dialog) {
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
        // The listener is bound to a single dialog instance, and that instance owns both the lock
        // and the glass pane.
        SystemActivitiesDialog parentDialog = dialog;

        try {

            // acquire operation lock
            parentDialog.operationLock.acquire();

            // check for busy pane visibility
            if (parentDialog.busyPane.isVisible()) return;

            // show glass pane
            parentDialog.busyPane.setVisible(true);

            // create system status dialog
            SystemStatusDialog statusDialog = new SystemStatusDialog(dialog, true, parentDialog.apiClient);

            // add status dialog close handler
            parentDialog.addCloseHandler(statusDialog);

            // center status dialog
            statusDialog.setLocation(DSUtils.centeredOffset(dialog, statusDialog));

            // display status dialog
            statusDialog.show();

            // remove status dialog close listener
            parentDialog.removeCloseHandler(statusDialog);

        } catch (CancelledException ex) {
            // If cancelled, the finally block still hides the pane and releases the lock.
            return;

        } finally {

            // hide glass pane
            parentDialog.busyPane.setVisible(false);

            // release operation lock
            parentDialog.operationLock.release();
        }
    }
}
