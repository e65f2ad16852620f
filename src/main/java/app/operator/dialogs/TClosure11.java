/*
 * Action listener bound to one LibrariesDialog that passes each action event, together with that
 * dialog, to the static LibrariesDialog.access$600.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TClosure11 implements ActionListener {
    private LibrariesDialog dialog;

    TClosure11(LibrariesDialog dialog) { this.dialog = dialog; }

    @Override
    public final void actionPerformed(ActionEvent e)
    { LibrariesDialog.access$600(dialog, e); }
}
