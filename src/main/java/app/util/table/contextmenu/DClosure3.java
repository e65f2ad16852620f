package app.util.table.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the cancel action to SaveAsDialog.access$200.
 */
final class DClosure3 implements ActionListener {
    private SaveAsDialog dialog;

    DClosure3(SaveAsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        SaveAsDialog.access$200(dialog, event);
    }
}
