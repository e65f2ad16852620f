package ds.operator.dialogs.deltachain;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener that passes the window-closing event on to the dialog for handling.
 */
final class DClosure16 extends WindowAdapter {
    private DeltaChainDialog outer;

    DClosure16(DeltaChainDialog dialog) {
        outer = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        DeltaChainDialog.access$000(outer, event);
    }
}
