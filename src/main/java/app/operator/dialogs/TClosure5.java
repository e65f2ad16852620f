/*
 * Window listener that hands each window-closing event, together with its LibrariesDialog, to
 * access$000; the other window events do nothing.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class TClosure5 extends WindowAdapter {
    private LibrariesDialog dialog;

    TClosure5(LibrariesDialog dialog) { this.dialog = dialog; }

    @Override
    public final void windowClosing(WindowEvent e)
    { LibrariesDialog.access$000(dialog, e); }
}
