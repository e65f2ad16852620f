package ds.operator.dialogs.VMReplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the VMReplicationDialog
 */
final class CClosure8 implements ActionListener {
    /**
     * Target of this listener
     */
    private VMReplicationDialog owner;

    /**
     * Constructor for CClosure8
     *
     * @param owner interface target to install this listener on
     */
    CClosure8(VMReplicationDialog owner) {
        // Stored once and never changed, so all actions from the bound component reach this one
        // dialog.
        this.owner = owner;
    }

    /**
     * Handles the action
     *
     * @param evt the action event
     */
     @Override
     public final void actionPerformed(ActionEvent evt) {
         // Forwarded unchanged so the dialog can read the event's source and command itself.
         VMReplicationDialog.access$400(owner, evt);
     }
}
