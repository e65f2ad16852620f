/*
 * Forwards each action event, together with the ServiceEntry captured at construction, to
 * ServiceEntry.access$700; the listener keeps no other state.
 */
package ds.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class XClosure12 implements ActionListener {

    private ServiceEntry dialog;

    XClosure12(ServiceEntry serviceEntry) {
        dialog = serviceEntry;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        ServiceEntry.access$700(dialog, event);
    }
}
