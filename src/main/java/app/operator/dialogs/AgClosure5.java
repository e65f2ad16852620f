/*
 * Passes an action event, with its owning SnmpEventsDialog, to the static access$400 method.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AgClosure5
implements ActionListener {
    private SnmpEventsDialog outer;

    AgClosure5(SnmpEventsDialog outer) {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // The event is passed on unchanged, and any handling or validation happens in the dialog
        // method.
        SnmpEventsDialog.access$400(this.outer, actionEvent);
    }
}
