/*
 * Read-only table model that shows a list of PackageHeader entries in four columns: a status icon,
 * the name, the value and the description. The column titles are built once for all instances.
 * setRows swaps in a new list and fires change events so an attached table redraws.
 */
package ds.operator.dialogs.advancedconfigurations;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import ds.operator.dialogs.blm.factory.PackageHeader;
import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;

public final class AdvancedConfigTableModel
	extends SortableTableModel
{
    /**
     * Holds PackageHeader objects, since getValueAt casts each element to that type.
     */
    List rows;
    private static final List	columnNames;

    static
    {
        columnNames = new ArrayList();
        columnNames.add("  ");
        columnNames.add(Messages.getString("table.advconfig.parameter"));
        columnNames.add(Messages.getString("table.advconfig.value"));
        columnNames.add(Messages.getString("common.description"));
    }

    public AdvancedConfigTableModel()
    {
        rows = new ArrayList();
    }

    @Override
    public final int getRowCount()
    {
        return rows.size();
    }

    @Override
    public final String getColumnName(int index)
    {
        if(index < getColumnCount())
            return (String)columnNames.get(index);
        else
            return "Error :(";
    }

    @Override
    public final int getColumnCount()
    {
        return columnNames.size();
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex)
    {
        // Any row past the end, or any column outside 0 to 3, yields an empty cell instead of an
        // exception.
        if(rowIndex >= rows.size() || columnIndex < 0 || columnIndex >= getColumnCount())
        {
            return null;
        } else
        {
            Object value = null;
            PackageHeader row = (PackageHeader)rows.get(rowIndex);
            switch(columnIndex)
            {
            case 0:
                // A kind of 1 shows the error icon and 2 the warning icon. Any other kind,
                // including 0, gets the empty icon, so every row still has an icon.
                if(row.kind == 1)
                    value = IconCatalog.tableError;
                else
                if(row.kind == 2)
                    value = IconCatalog.tableWarning;
                else
                    value = IconCatalog.emptyIcon;
                break;

            case 1:
                value = row.name;
                break;

            case 2:
                String oldValue = row.version;
                // A numeric value becomes a Long so it sorts by number. For example, "42" gives
                // 42L, while "abc" throws here and is shown as the raw string.
                try
                {
                    value = new Long(oldValue);
                }
                catch(NumberFormatException e)
                {
                    value = oldValue;
                }
                break;

            case 3:
                value = row.description;
                break;

            default:
                value = "Error :(";
                break;
            }
            return value;
        }
    }

    /**
     * Stores the given list itself, without a copy, then reports the size difference before the
     * full refresh. For example, going from 5 rows to 3 fires a delete of rows 3 to 4, and going
     * from 2 to 6 fires an insert of rows 2 to 5.
     */
    public final void setRows(List rows)
    {
        int oldSize = this.rows.size();
        int newSize = rows.size();
        this.rows = rows;
        if(newSize < oldSize)
            fireTableRowsDeleted(newSize, oldSize - 1);
        if(newSize > oldSize)
            fireTableRowsInserted(oldSize, newSize - 1);
        fireTableDataChanged();
    }

    @Override
    public final Class getColumnClass(int columnIndex)
    {
        // Columns outside 0 to 3 fall through the switch and report a null class.
        Class value = null;
        switch(columnIndex)
        {
        case 0:
            value = javax.swing.ImageIcon.class;
            break;

        case 1:
            value = java.lang.String.class;
            break;

        case 2:
            value = java.lang.Long.class;
            break;

        case 3:
            value = java.lang.String.class;
            break;
        }
        return value;
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // No cell is editable. Values change only through setRows.
        return false;
    }

}
