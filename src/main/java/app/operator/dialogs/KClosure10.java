/*
 * Window listener that, when the window is closing, passes its owning AddressListModel and the
 * event to AddressListModel.access$000.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class KClosure10 extends WindowAdapter {
    private AddressListModel owner;

    KClosure10(AddressListModel owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(WindowEvent evt) {
        AddressListModel.access$000(owner, evt);
    }
}
