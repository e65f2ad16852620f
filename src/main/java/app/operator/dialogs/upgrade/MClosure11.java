/*
 * Passes every key press, together with the dialog given to its constructor, to
 * UpgradeConfigDialog.access$500 without filtering any keys.
 */
package app.operator.dialogs.upgrade;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class MClosure11 extends KeyAdapter {
    private UpgradeConfigDialog dialog;

    MClosure11(UpgradeConfigDialog d) {
        dialog = d;
    }

    @Override
    public final void keyPressed(KeyEvent event) {
        UpgradeConfigDialog.access$500(dialog, event);
    }
}
