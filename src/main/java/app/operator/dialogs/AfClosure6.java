/*
 * Passes an action event, with its owning SmtpServerDialog, to the static access$400 method.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AfClosure6
implements ActionListener {
    private SmtpServerDialog outer;

    AfClosure6(SmtpServerDialog outer) {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // The event is passed on unchanged, and any handling or validation happens in the dialog
        // method.
        SmtpServerDialog.access$400(this.outer, actionEvent);
    }
}
