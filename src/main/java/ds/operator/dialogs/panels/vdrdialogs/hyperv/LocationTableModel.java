/*
 * Table model that shows a list of AccountRecord13 rows in three columns: a flag kept in the bit
 * with value 1 of loginCount, the name, and a folder read from city. getValueAt and setValueAt
 * read and write the record fields directly, and the folder column shows "<Global>" for a city
 * that is null, empty or equal to the owner's label. setRows swaps in a new list and fires size
 * and data events so attached tables refresh, and allFoldersSet scans the rows for an unset
 * folder.
 */
package ds.operator.dialogs.panels.vdrdialogs.hyperv;

import wire.api.AccountRecord13;
import ds.operator.dialogs.panels.vdrdialogs.VdrColorScheme;

import java.util.ArrayList;
import java.util.List;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;

public final class LocationTableModel extends SortableTableModel
{

    private static String[] columnNames = {Messages.getString("dialog.rvdrconfig.location.restore"),
            Messages.getString("dialog.rvdrconfig.location.name"),
            Messages.getString("dialog.rvdrconfig.location.folder")};

    private List rows = new ArrayList();
    /**
     * Cached list size, changed only by setRows; rows added to the list directly are not counted
     * until setRows runs again.
     */
    private int rowCount = 0;
    /**
     * Supplies the label that the folder column maps to "<Global>".
     */
    private VdrColorScheme owner;

    private Class[] columnClasses =
            {Boolean.class, String.class, String.class, String.class, String.class,};

    public LocationTableModel(VdrColorScheme owner)
    {
        this.owner = owner;
    }

    @Override
    public final int getRowCount()
    {
        return this.rowCount;
    }

    @Override
    public final String getColumnName(int columnIndex)
    {
        if (columnIndex < this.getColumnCount())
            return LocationTableModel.columnNames[columnIndex];
        else
            return "Error :(";
    }

    @Override
    public final int getColumnCount()
    {
        return LocationTableModel.columnNames.length;
    }

    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        // Column 0 toggles only the bit with value 1 and leaves the other loginCount bits as they
        // are: 6 becomes 7 when set, and 7 goes back to 6 when cleared.
        AccountRecord13 r = (AccountRecord13) this.rows.get(rowIndex);
        switch (columnIndex)
        {
            case 0:
            {
                boolean b = ((Boolean) aValue).booleanValue();
                if (b)
                    r.loginCount |= 1;
                else
                    r.loginCount &= ~1;

                break;
            }
            case 1:
                r.name = (String) aValue;
                break;
            // The edited text goes into city unchanged; the "<Global>" mapping is applied only
            // when reading.
            case 2:
                r.city = (String) aValue;
                break;
            default:
                break;
        }
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex)
    {
        Object o;
        AccountRecord13 r = (AccountRecord13) this.rows.get(rowIndex);
        switch (columnIndex)
        {
            case 0:
                o = (r.loginCount & 1) != 0;
                break;
            case 1:
                o = r.name;
                break;
            case 2:
                // A city equal to the owner's label, a null city or an empty city shows as
                // "<Global>"; any other city is shown as it is.
                if (r.city != null && r.city.equals(this.owner.getLabel()))
                    o = "<Global>";

                else if (r.city != null && !r.city.isEmpty())
                    o = r.city;
                else
                    o = "<Global>";

                break;
            default:
                o = "Error :(";
                break;
        }
        return o;
    }

    @Override
    public final Class getColumnClass(int columnIndex)
    {
        return this.columnClasses[columnIndex];
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex)
    {

        // Only the flag column and the folder column are editable; the name column and any other
        // index fall to the default case.
        switch (columnIndex)
        {
            case 0:
                return true;
            default:
                return false;
            case 2:
                return true;

        }

    }

    /**
     * Replaces the list, fires an insert or delete for the size difference, then fires a full
     * data-changed event: going from 5 rows to 3 fires rows 3..4 deleted, and going from 3 to 5
     * fires rows 3..4 inserted.
     */
    public final void setRows(List l)
    {

        // The old size has to be read before the list is replaced.
        int n = this.rows.size();
        this.rows = l;
        this.rowCount = this.rows.size();
        if (n < this.rowCount)
            this.fireTableRowsInserted(n, this.rowCount - 1);
        if (n > this.rowCount)
            this.fireTableRowsDeleted(this.rowCount, n - 1);
        this.fireTableDataChanged();
    }

    /**
     * Returns the same list object the model uses, so edits made through it change the table
     * without firing events.
     */
    public final List getRows()
    {
        return this.rows;
    }

    public final boolean allFoldersSet()
    {
        for (AccountRecord13 r : (List<AccountRecord13>) this.rows)
        {
            // A row still holding the "##NULL##" marker counts as unset. A null city counts as set,
            // as getValueAt shows it as "<Global>".
            if ("##NULL##".equals(r.city))
                return false;
        }

        return true;
    }
}
