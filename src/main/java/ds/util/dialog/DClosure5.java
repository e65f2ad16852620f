package ds.util.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Apply button's action to TabbedDialog.access$400.
 */
final class DClosure5 implements ActionListener {
    private TabbedDialog dialog;

    DClosure5(TabbedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        TabbedDialog.access$400(dialog, event);
    }
}
