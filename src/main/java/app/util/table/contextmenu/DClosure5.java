package app.util.table.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the browse action to SaveAsDialog.access$400.
 */
final class DClosure5 implements ActionListener {
    private SaveAsDialog dialog;

    DClosure5(SaveAsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        SaveAsDialog.access$400(dialog, event);
    }
}
