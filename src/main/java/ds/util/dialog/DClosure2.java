package ds.util.dialog;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards the tab change to TabbedDialog.access$100.
 */
final class DClosure2 implements ChangeListener {
    private TabbedDialog dialog;

    DClosure2(TabbedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        TabbedDialog.access$100(dialog, event);
    }
}
