package ds.operator.dialogs.VMReplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the VMReplicationDialog
 */
final class CClosure9 implements ActionListener {
     /**
      * Save local handle of containing window target
      */
    private VMReplicationDialog owner;

    /**
     * Constructor for CClosure9
     *
     * @param owner the VMReplicationDialog target we need to control
     */
    CClosure9(VMReplicationDialog owner) {
        // Held for the listener's lifetime; the dialog stays reachable while the listener remains
        // installed.
        this.owner = owner;
    }

    /**
     * Handles the action
     *
     * @param evt the action event
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Delegates straight to the dialog's static accessor, passing the original event without
        // any checks here.
        VMReplicationDialog.access$500(owner, evt);
    }
}
