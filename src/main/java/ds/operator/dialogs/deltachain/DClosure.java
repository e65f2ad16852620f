package ds.operator.dialogs.deltachain;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Selection listener that re-runs initialize on the owning dialog whenever the selection changes.
 */
final class DClosure implements ListSelectionListener {
    private DeltaChainDialog2 outer;

    DClosure(DeltaChainDialog2 dialog) {
        outer = dialog;
    }

    @Override
    public final void valueChanged(ListSelectionEvent event) {
        outer.initialize();
    }
}
