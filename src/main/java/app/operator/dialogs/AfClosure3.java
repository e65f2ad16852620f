/*
 * Passes an action event, with its owning SmtpServerDialog, to the static access$100 method.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AfClosure3
implements ActionListener {
    private SmtpServerDialog outer;

    AfClosure3(SmtpServerDialog outer) {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // The dialog is fixed at construction, so this instance acts only on the dialog it was
        // built for.
        SmtpServerDialog.access$100(this.outer, actionEvent);
    }
}
