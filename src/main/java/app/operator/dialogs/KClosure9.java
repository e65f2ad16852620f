/*
 * Listens for list selection changes and calls the owner's updateButtons only once a selection has
 * settled, skipping the intermediate adjusting events.
 */
package app.operator.dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class KClosure9 implements ListSelectionListener {
    private AddressListModel owner;

    KClosure9(AddressListModel owner) {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(ListSelectionEvent evt) {
        if (!evt.getValueIsAdjusting()) {
            owner.updateButtons();
        }
    }
}
