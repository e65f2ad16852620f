/*
 * Action listener that passes each action event, together with its owning AddressListModel, to
 * AddressListModel.access$100 and does nothing else.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class KClosure11 implements ActionListener {
    private AddressListModel owner;

    KClosure11(AddressListModel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        AddressListModel.access$100(owner, ev);
    }
}
