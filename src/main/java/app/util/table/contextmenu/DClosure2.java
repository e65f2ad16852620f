package app.util.table.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the format action to SaveAsDialog.access$100.
 */
final class DClosure2 implements ActionListener {
    private SaveAsDialog dialog;

    DClosure2(SaveAsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        SaveAsDialog.access$100(dialog, event);
    }
}
