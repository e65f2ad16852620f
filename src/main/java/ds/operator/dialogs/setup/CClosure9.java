/*
 * Keeps the remove process button of a CriticalStatusDialog enabled only while a row of its
 * process table is selected. getSelectedRow returns -1 when no row is selected, and that disables
 * the button.
 */
package ds.operator.dialogs.setup;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class CClosure9
        implements ListSelectionListener {

    private CriticalStatusDialog owner;

    CClosure9(final CriticalStatusDialog parent) {
        owner = parent;
    }

    @Override
	public final void valueChanged(final ListSelectionEvent e) {
        final int selected = owner.processTable.getSelectedRow();

        if (selected < 0) {
            owner.removeProcessButton.setEnabled(false);
        } else {
            owner.removeProcessButton.setEnabled(true);
        }
    }

}
