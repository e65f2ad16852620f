/*
 * Listens to the location table's row and column selection models and keeps the table's current
 * selected row in selectedRow, starting at -1 for no selection; it changes nothing else.
 */
package ds.operator.dialogs.panels.vdrdialogs.hyperv;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class RowSelectionListener implements ListSelectionListener
{
    private JTable table;
    private int selectedRow;
    private HyperVLocationPanel owner;

    public RowSelectionListener(HyperVLocationPanel owner, JTable table)
    {
        this.owner = owner;
        this.table = table;
        selectedRow = -1;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e)
    {
        int row = table.getSelectedRow();
        if (selectedRow != row)
        {
            selectedRow = row;
        }
    }
}
