/*
 * Component listener that forwards each resize event, together with its LibrariesDialog, to
 * access$100; the other component events do nothing.
 */
package app.operator.dialogs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class TClosure6 extends ComponentAdapter {
    private LibrariesDialog dialog;

    TClosure6(LibrariesDialog dialog) { this.dialog = dialog; }

    @Override
    public final void componentResized(ComponentEvent e)
    { LibrariesDialog.access$100(dialog, e); }
}
