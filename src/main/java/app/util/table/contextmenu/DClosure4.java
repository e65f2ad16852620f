package app.util.table.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK action to SaveAsDialog.access$300.
 */
final class DClosure4 implements ActionListener {
    private SaveAsDialog dialog;

    DClosure4(SaveAsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        SaveAsDialog.access$300(dialog, event);
    }
}
