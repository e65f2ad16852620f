package ds.operator.dialogs.VMReplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the VmrGroupDialog
 */
final class EClosure8 implements ActionListener {
    /**
     * Save local ref to containing VmrGroupDialog instance
     */
    private VmrGroupDialog owner;

    /**
     * EClosure8 constructor
     *
     * @param owner the outer window to install into
     */
    EClosure8(VmrGroupDialog owner) {
        // Stored once at construction; all actions go to this dialog.
        this.owner = owner;
    }

    /**
     * Handles the action
     *
     * @param evt the action event
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Forwards without any checks through the dialog's static accessor.
        VmrGroupDialog.access$900(owner, evt);
    }
}
