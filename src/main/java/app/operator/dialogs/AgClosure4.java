/*
 * Passes an action event, with its owning SnmpEventsDialog, to the static access$300 method.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AgClosure4
implements ActionListener {
    private SnmpEventsDialog outer;

    AgClosure4(SnmpEventsDialog outer) {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // The dialog is fixed at construction, so this instance acts only on the dialog it was
        // built for.
        SnmpEventsDialog.access$300(this.outer, actionEvent);
    }
}
