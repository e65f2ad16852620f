/*
 * Passes the closing event of a SmtpServerDialog window to a static handler on that dialog.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class AfClosure2
extends WindowAdapter {
    private SmtpServerDialog outer;

    AfClosure2(SmtpServerDialog outer) {
        this.outer = outer;
    }

    @Override
    public final void windowClosing(WindowEvent windowEvent) {
        // Only windowClosing is overridden, so other window events get WindowAdapter's empty
        // defaults.
        SmtpServerDialog.access$000(this.outer, windowEvent);
    }
}
