/*
 * Action listener that passes each action event, together with its owning AddressListModel, to
 * AddressListModel.access$1000 and does nothing else.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class KClosure5 implements ActionListener {
    private AddressListModel owner;

    KClosure5(AddressListModel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        AddressListModel.access$1000(owner, evt);
    }

}
