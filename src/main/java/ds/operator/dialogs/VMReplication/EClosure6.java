package ds.operator.dialogs.VMReplication;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key release events to the VmrGroupDialog
 */

final class EClosure6 extends KeyAdapter {
    /**
     * Outer class target
     */
    private VmrGroupDialog owner;

    /**
     * Constructor for EClosure6
     *
     * @param owner the outer class to integrate to this controller
     */
    EClosure6(VmrGroupDialog owner) {
        // Stored once; every key release goes to this one dialog.
        this.owner = owner;
    }

    /**
     * Handles key release events
     *
     * @param evt the KeyEvent we are handling
     */
    @Override
    public final void keyReleased(KeyEvent evt) {
        // Only key releases are forwarded; key presses and typed keys keep the adapter's empty
        // handlers.
        VmrGroupDialog.access$700(owner, evt);
    }
}
