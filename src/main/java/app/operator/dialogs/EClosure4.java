package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Passes window-closing events to SelectionDialog.access$100 with the dialog given at construction
 * and the event.
 */
final class EClosure4 extends WindowAdapter {
    private SelectionDialog outer;
    EClosure4(SelectionDialog external) {
        super();
        outer = external;
    }
    @Override
    public final void windowClosing(WindowEvent evt) { SelectionDialog.access$100(outer, evt); }
}
