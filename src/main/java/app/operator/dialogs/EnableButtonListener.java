package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import wire.api.SummaryRecord;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import util.CancelledException;

/**
 * Listener for ACTION_PERFORMED event.
 */
final class EnableButtonListener implements ActionListener {

    /**
     * System Activities Dialog reference
     */
    private SystemActivitiesDialog dialog;

    /**
     * Constructs EnableButtonListener.
     *
     * @param dialog - System Activities Dialog reference
     */
    EnableButtonListener(SystemActivitiesDialog dialog) {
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

            // allocate summary record and set command code
            SummaryRecord record = new SummaryRecord();
            if (parentDialog.systemEnabled) {
                // Code 1 is sent when the system is currently enabled, and code 2 when it is
                // disabled. The request is the toggle of the present state.
                record.code = 1;
            } else {
                record.code = 2;
            }

            // A failed request is only logged, and initialize then runs again to reread the server
            // state.
            try {

                // perform enabling operation
                parentDialog.apiClient.sendAndRemove(record, SummaryRecord.KIND_ONE);

                // show message
                if (record.responseFooter.name.length() > 0) ErrorDialogs.showMessage(dialog, record.responseFooter.name);

            } catch (Exception ex) {
                ExceptionHandler.printException(ex);
            }

            // initialize dialog data
            parentDialog.initialize();

        } catch (CancelledException ex) {
            return;

        } finally {

            // release operation lock
            parentDialog.operationLock.release();
        }
    }
}
