package ds.operator.dialogs.VMReplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the VmrGroupDialog
 */

final class EClosure2 implements ActionListener {
    /**
     * Save local ref to containing VmrGroupDialog instance
     */
    private VmrGroupDialog owner;

    /**
     * EClosure2 constructor
     *
     * @param owner the outer window to install into
     */
    EClosure2(VmrGroupDialog owner) {
        // Held for the listener's lifetime, so every action reaches this one dialog.
        this.owner = owner;
    }

    /**
     * Handles the action
     *
     * @param evt the action event
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The event is forwarded unchanged through the dialog's static accessor.
        VmrGroupDialog.access$1100(owner, evt);
    }
}
