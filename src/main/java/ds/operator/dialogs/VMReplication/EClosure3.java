package ds.operator.dialogs.VMReplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the VmrGroupDialog
 */

final class EClosure3 implements ActionListener {
    /**
     * Save local ref to containing VmrGroupDialog instance
     */
    private VmrGroupDialog owner;

    /**
     * EClosure3 constructor
     *
     * @param owner the outer window to install into
     */
    EClosure3(VmrGroupDialog owner) {
        // Stored once at construction and never reassigned.
        this.owner = owner;
    }

    /**
     * Handles the action
     *
     * @param evt the action event
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Delegates straight to the dialog's accessor, adding no handling of its own.
        VmrGroupDialog.access$1200(owner, evt);
    }
}
