/*
 * Handles a window-closing request by passing the event, with the ServiceEntry given at
 * construction, to ServiceEntry.access$000; other window events inherit WindowAdapter's empty
 * handlers.
 */
package ds.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class XClosure extends WindowAdapter {

    private ServiceEntry dialog;

    XClosure(ServiceEntry serviceEntry) {
        super();
        dialog = serviceEntry;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        ServiceEntry.access$000(dialog, event);
    }
}
