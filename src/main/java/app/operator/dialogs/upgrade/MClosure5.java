/*
 * Forwards each action event it receives, together with the dialog given to its constructor, to
 * UpgradeConfigDialog.access$1200 unchanged.
 */
package app.operator.dialogs.upgrade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MClosure5 implements ActionListener {
    private UpgradeConfigDialog dialog;

    MClosure5(UpgradeConfigDialog d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UpgradeConfigDialog.access$1200(dialog, event);
    }
}
