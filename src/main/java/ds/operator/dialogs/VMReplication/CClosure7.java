package ds.operator.dialogs.VMReplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the VMReplicationDialog
 */
final class CClosure7 implements ActionListener {
    /**
     * Save local target of our outer class
     */
    private VMReplicationDialog owner;

    /**
     * Constructor for CClosure7
     *
     * @param owner the replication window we are getting action from
     */
    CClosure7(VMReplicationDialog owner) {
        // Held for the listener's lifetime, which keeps the dialog reachable while this listener
        // stays registered.
        this.owner = owner;
    }

    /**
     * Handles the action
     *
     * @param evt the action event
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The dialog's static accessor receives both the dialog and the event; no work is done
        // here first.
        VMReplicationDialog.access$300(owner, evt);
    }
}
