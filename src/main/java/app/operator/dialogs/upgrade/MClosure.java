/*
 * Relays list selection changes to UpgradeConfigDialog.access$000 for the dialog given to its
 * constructor, ignoring events sent while the selection is still adjusting, so only settled
 * selections act.
 */
package app.operator.dialogs.upgrade;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class MClosure implements ListSelectionListener {
    private UpgradeConfigDialog dialog;

    MClosure(UpgradeConfigDialog d) {
        dialog = d;
    }

    @Override
    public final void valueChanged(ListSelectionEvent event) {
        if (!event.getValueIsAdjusting()) {
            UpgradeConfigDialog.access$000(dialog);
        }
    }
}
