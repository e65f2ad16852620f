package ds.util.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK button's action to TabbedDialog.access$200.
 */
final class DClosure3 implements ActionListener {
    private TabbedDialog dialog;

    DClosure3(TabbedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        TabbedDialog.access$200(dialog, event);
    }
}
