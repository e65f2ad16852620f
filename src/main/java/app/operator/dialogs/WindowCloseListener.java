package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener for WINDOW_CLOSING event.
 */
final class WindowCloseListener extends WindowAdapter {

    /**
     * System Activities Dialog reference
     */
    private SystemActivitiesDialog dialog;

    /**
     * Constructs WindowCloseListener.
     *
     * @param dialog - System Activities Dialog reference
     */
    WindowCloseListener(SystemActivitiesDialog dialog) {
        super();

        // stash reference
        this.dialog = dialog;
    }

    /**
     * <br>Method signature:
     * <br><code>public void windowClosing(WindowEvent event)</code>
     * <p>Window Closing event.
     *
     * @param event - window event
     */
    @Override
    public final void windowClosing(WindowEvent event) {

        // close and dispose dialog
        dialog.setVisible(false);
        // The dialog is hidden and then disposed. Unlike the close button, no operation lock is
        // taken.
        dialog.dispose();
    }
}
