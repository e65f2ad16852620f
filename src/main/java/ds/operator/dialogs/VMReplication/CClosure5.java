package ds.operator.dialogs.VMReplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the VMReplicationDialog
 */
final class CClosure5 implements ActionListener {
    /**
     * Save local target of our outer class
     */
    private VMReplicationDialog owner;

    /**
     * Constructor for CClosure5
     *
     * @param owner the replication window we are getting action from
     */
    CClosure5(VMReplicationDialog owner) {
        // The reference is held for the listener's lifetime and is never reassigned, so every
        // action goes to this one dialog.
        this.owner = owner;
    }

    /**
     * Handles the action
     *
     * @param evt the action event
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The action is forwarded unchanged through the dialog's static accessor; this class adds
        // no filtering of its own.
        VMReplicationDialog.access$100(owner, evt);
    }
}
