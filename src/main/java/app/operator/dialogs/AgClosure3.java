/*
 * Passes an action event, with its owning SnmpEventsDialog, to the static access$200 method.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AgClosure3
implements ActionListener {
    private SnmpEventsDialog outer;

    AgClosure3(SnmpEventsDialog outer) {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // The event is passed on unchanged, and any handling or validation happens in the dialog
        // method.
        SnmpEventsDialog.access$200(this.outer, actionEvent);
    }
}
