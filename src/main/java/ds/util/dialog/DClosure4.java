package ds.util.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Cancel button's action to TabbedDialog.access$300.
 */
final class DClosure4 implements ActionListener {
    private TabbedDialog dialog;

    DClosure4(TabbedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        TabbedDialog.access$300(dialog, event);
    }
}
