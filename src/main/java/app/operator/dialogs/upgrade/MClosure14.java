/*
 * Forwards each action event it receives, together with the dialog given to its constructor, to
 * UpgradeConfigDialog.access$800 unchanged.
 */
package app.operator.dialogs.upgrade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MClosure14 implements ActionListener {
    private UpgradeConfigDialog dialog;

    MClosure14(UpgradeConfigDialog d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UpgradeConfigDialog.access$800(dialog, event);
    }
}
