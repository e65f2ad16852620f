package ds.util.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards the window closing to TabbedDialog.access$000.
 */
final class DClosure extends WindowAdapter {
    private TabbedDialog dialog;

    DClosure(TabbedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        TabbedDialog.access$000(dialog, event);
    }
}
