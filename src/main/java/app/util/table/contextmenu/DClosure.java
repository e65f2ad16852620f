package app.util.table.contextmenu;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards the window closing to SaveAsDialog.access$000.
 */
final class DClosure extends WindowAdapter {
    private SaveAsDialog dialog;

    DClosure(SaveAsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        SaveAsDialog.access$000(dialog, event);
    }
}
