package app.operator.dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Same as EClosure: ignores selection events while getValueIsAdjusting is true and calls
 * SelectionDialog.selectionChanged once the change has settled.
 */
final class EClosure2 implements ListSelectionListener {
    private SelectionDialog outer;
    EClosure2(SelectionDialog external) {
        outer = external;
    }
    @Override
    public final void valueChanged(ListSelectionEvent evt) {
        if (!evt.getValueIsAdjusting()) { outer.selectionChanged(); }
    }
}
