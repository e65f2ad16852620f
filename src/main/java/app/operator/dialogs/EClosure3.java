package app.operator.dialogs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Passes each resize of the watched component to SelectionDialog.access$000 with the dialog given
 * at construction and the event.
 */
final class EClosure3 extends ComponentAdapter {
    private SelectionDialog outer;
    EClosure3(SelectionDialog external) {
        super();
        outer = external;
    }
    @Override
    public final void componentResized(ComponentEvent evt) { SelectionDialog.access$000(outer, evt); }
}
