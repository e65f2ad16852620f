/*
 * Table model over AccountRecord13 rows with a name column, a flag column kept in the bit with
 * value 2 of loginCount, and a priority column read from balance. The priority cell is editable
 * only while that flag is set, and a zero balance is shown as the default priority 1. setRows
 * replaces the list and fires size and data events, while getValueAt and setValueAt work on the
 * record fields directly.
 */
package ds.operator.dialogs.panels.vdrdialogs.hyperv;

import wire.api.AccountRecord13;

import java.util.ArrayList;
import java.util.List;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;

public final class OptionTableModel extends SortableTableModel
{

    /**
     * Widths for columns 0, 1 and 2, in that order; the model itself never reads them.
     */
    public static final int[] columnWidths =
            {340, 100, 100,};

    private static String columnNames[] = {Messages.getString("dialog.rvdrconfig.option.name"),
            Messages.getString("dialog.rvdrconfig.option.poweron"),
            Messages.getString("dialog.rvdrconfig.option.priority"),};

    /**
     * Shown in column 2 for any row whose balance is 0; nothing in the class changes it.
     */
    private long defaultPriority = 1;
    /**
     * Visible to the package, so other classes there can reach the list directly; rowCount still
     * changes only through setRows.
     */
    List rows = new ArrayList();
    private int rowCount = 0;

    private Class[] columnClasses =
            {String.class, Boolean.class, Long.class,};

    @Override
    public final int getRowCount()
    {
        return this.rowCount;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex)
    {
        Object v = null;
        AccountRecord13 a = (AccountRecord13) this.rows.get(rowIndex);

        switch (columnIndex)
        {
            case 0:
                v = a.name;
                break;
            case 1:
                v = (a.loginCount & 2) != 0;
                break;
            case 2:
                // Balance 0 is shown as defaultPriority and any other balance as it is: balance 0
                // shows 1, and balance 5 shows 5.
                if (a.balance == 0)
                    v = this.defaultPriority;
                else
                    v = a.balance;
                break;
            default:
                v = "Error :(";
                break;
        }

        return v;
    }

    @Override
    public final String getColumnName(int columnIndex)
    {
        if (columnIndex < this.getColumnCount())
            return OptionTableModel.columnNames[columnIndex];
        else
            return "Error :(";
    }

    @Override
    public final int getColumnCount()
    {
        return OptionTableModel.columnNames.length;
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex)
    {

        switch (columnIndex)
        {
            case 1:
                return true;
            case 2:
            {
                AccountRecord13 a = (AccountRecord13) this.rows.get(rowIndex);
                // Priority is editable only while the bit with value 2 is set, so clearing the
                // flag locks the cell but keeps its balance.
                if ((a.loginCount & 2) != 0)
                    return true;
                else
                    return false;

            }
            default:
                return false;
        }
    }

    @Override
    public final Class getColumnClass(int columnIndex)
    {
        return this.columnClasses[columnIndex];
    }

    @Override
    public final void fireTableDataChanged()
    {
        super.fireTableDataChanged();
    }

    public final void setRows(List l)
    {
        // The old size has to be read before the list is replaced, because the fired events are
        // based on the difference between the two sizes.
        int n = this.rows.size();
        this.rows = l;
        this.rowCount = this.rows.size();

        if (n < this.rowCount)
        {
            this.fireTableRowsInserted(n, this.rowCount - 1);
        }

        if (n > this.rowCount)
        {
            this.fireTableRowsDeleted(this.rowCount, n - 1);
        }

        this.fireTableDataChanged();

    }

    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        AccountRecord13 a = (AccountRecord13) this.rows.get(rowIndex);
        switch (columnIndex)
        {
            case 0:
                a.name = (String) value;
                break;
            case 1:
            {
                // Only the bit with value 2 changes: 1 becomes 3 when set, and 3 becomes 1 when
                // cleared.
                boolean b = ((Boolean) value).booleanValue();
                if (b)
                    a.loginCount |= 2;
                else
                    a.loginCount &= ~2;
                break;
            }
            case 2:
                // The value is parsed from a String; text that is not a long makes parseLong throw
                // NumberFormatException and leaves balance unchanged, and a stored 0 reads back as
                // the default 1.
                a.balance = Long.parseLong((String) value);
                break;
            default:
                break;
        }
    }
}
