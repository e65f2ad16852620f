/*
 * Passes every mouse click on the component it is attached to, together with the dialog given to
 * its constructor, to UpgradeConfigDialog.access$400.
 */
package app.operator.dialogs.upgrade;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MClosure10 extends MouseAdapter {
    private UpgradeConfigDialog dialog;

    MClosure10(UpgradeConfigDialog d) {
        dialog = d;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        UpgradeConfigDialog.access$400(dialog, event);
    }
}
