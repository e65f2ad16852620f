/*
 * Forwards every action event to HotfixDirDialog.access$1100, passing along the dialog captured
 * when this listener was constructed.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AiClosure4 implements ActionListener {
    private HotfixDirDialog dialog;

    AiClosure4(HotfixDirDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        HotfixDirDialog.access$1100(this.dialog, e);
    }
}
