package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes button actions to SelectionDialog.access$200 with the dialog given at construction and
 * the event.
 */
final class EClosure5 implements ActionListener {
    private SelectionDialog outer;
    EClosure5(SelectionDialog external) {
        outer = external;
    }
    @Override
    public final void actionPerformed(ActionEvent evt) { SelectionDialog.access$200(outer, evt); }
}
