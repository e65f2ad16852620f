/*
 * Selection listener that calls updateDetailActions on the DeltaChainDialog2 given at construction
 * whenever the selection changes, ignoring the event's contents.
 */
package ds.operator.dialogs.deltachain;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class DClosure12 implements ListSelectionListener {
    private DeltaChainDialog2 outer;

    DClosure12(DeltaChainDialog2 dialog) {
        outer = dialog;
    }

    @Override
    public final void valueChanged(ListSelectionEvent event) {
        outer.updateDetailActions();
    }
}
