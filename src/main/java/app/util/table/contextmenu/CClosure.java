package app.util.table.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the cancel button's action to PrintProgressDialog.access$000.
 */
final class CClosure implements ActionListener {
    private PrintProgressDialog dialog;

    CClosure(PrintProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        PrintProgressDialog.access$000(dialog, event);
    }
}
