/*
 * Forwards each action event, together with the ServiceEntry captured at construction, to
 * ServiceEntry.access$500; the listener keeps no other state.
 */
package ds.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class XClosure10 implements ActionListener {

    private ServiceEntry dialog;

    XClosure10(ServiceEntry serviceEntry) {
        dialog = serviceEntry;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        ServiceEntry.access$500(dialog, event);
    }
}
