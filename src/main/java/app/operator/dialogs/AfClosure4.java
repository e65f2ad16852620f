/*
 * Passes an action event, with its owning SmtpServerDialog, to the static access$200 method.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AfClosure4
implements ActionListener {
    private SmtpServerDialog outer;

    AfClosure4(SmtpServerDialog outer) {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // The event is passed on unchanged, and any handling or validation happens in the dialog
        // method.
        SmtpServerDialog.access$200(this.outer, actionEvent);
    }
}
