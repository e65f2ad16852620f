/*
 * Enables the remove and modify error buttons of a CriticalStatusDialog only while its errors
 * table has a selected row. When getSelectedRow reports -1 for no selection, both buttons are
 * disabled.
 */
package ds.operator.dialogs.setup;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class CClosure
        implements ListSelectionListener {

    private CriticalStatusDialog owner;

    CClosure(final CriticalStatusDialog parent) {
        owner = parent;
    }

    @Override
	public final void valueChanged(final ListSelectionEvent e) {
        final int selectedRow = owner.errorsTable.getSelectedRow();

        if (selectedRow < 0) {
            owner.removeErrorButton.setEnabled(false);
        } else {
            owner.removeErrorButton.setEnabled(true);
        }
        if (selectedRow < 0) {
            owner.modifyErrorButton.setEnabled(false);
        } else {
            owner.modifyErrorButton.setEnabled(true);
        }
    }

}
