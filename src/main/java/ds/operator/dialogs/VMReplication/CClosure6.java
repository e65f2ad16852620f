package ds.operator.dialogs.VMReplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the VMReplicationDialog
 */
final class CClosure6 implements ActionListener {
    /**
     * Handle to our parent target
     */
    private VMReplicationDialog owner;

    /**
     * Constructor for CClosure6
     * @param owner parent target of this delegate
     */
    CClosure6(VMReplicationDialog owner) {
        // Stored once at construction; every later action is delivered to this same dialog
        // instance.
        this.owner = owner;
    }

    /**
     * Handles the action
     *
     * @param evt the action event
     */
     @Override
     public final  void actionPerformed(ActionEvent evt) {
         // The event is passed through untouched, so the dialog sees the original source and
         // command string.
         VMReplicationDialog.access$200(owner, evt);
     }
}
