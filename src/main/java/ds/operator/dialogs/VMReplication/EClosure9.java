package ds.operator.dialogs.VMReplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the VmrGroupDialog
 */
final class EClosure9 implements ActionListener {
    /**
     * Save local ref to containing VmrGroupDialog instance
     */
    private VmrGroupDialog owner;

    /**
     * EClosure9 constructor
     *
     * @param owner the outer window to install into
     */
    EClosure9(VmrGroupDialog owner) {
        // Stored once at construction and never changed.
        this.owner = owner;
    }

    /**
     * Handles the action
     *
     * @param evt the action event
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Delegates straight to the dialog's accessor with the original event.
        VmrGroupDialog.access$1000(owner, evt);
    }
}
