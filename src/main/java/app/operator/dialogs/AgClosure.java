/*
 * Passes the closing event of a SnmpEventsDialog window to a static handler on that dialog.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class AgClosure
extends WindowAdapter {
    private SnmpEventsDialog outer;

    AgClosure(SnmpEventsDialog outer) {
        this.outer = outer;
    }

    @Override
    public final void windowClosing(WindowEvent windowEvent) {
        // Only windowClosing is overridden, so other window events get WindowAdapter's empty
        // defaults.
        SnmpEventsDialog.access$000(this.outer, windowEvent);
    }
}
