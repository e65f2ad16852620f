/*
 * Read-only table model, built on SortableTableModel, that lists LongQuadRecord events in four
 * columns: a severity icon from third, the event number from second, a localized category name
 * from fourth and the description from label. Rows live in a list paired with a separate rowCount
 * counter, which getRowCount, getRow and getValueAt read in place of the list size. setRows,
 * addRow and removeRow therefore each update both the list and the counter before firing table
 * events. Callers can use isUnique to test whether an event with the same number and category is
 * already listed.
 */
package ds.operator.dialogs.setup;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import wire.api.LongQuadRecord;

import java.util.ArrayList;

/**
 * Modèle de tableau pour la liste des événements
 */
public final class EventLogTableModel extends SortableTableModel
{
    /**
     * Rows as LongQuadRecord objects in display order; setRows stores the caller's list itself
     * rather than a copy.
     */
    private ArrayList rows = new ArrayList();

    /**
     * Must equal rows.size() at all times; no method recomputes it from the list.
     */
    private int rowCount = 0;

    /**
     * Message keys for the column headers, resolved through Messages.getString; the empty key
     * belongs to the icon column.
     */
    private static String[] columnNames = {
        "",
        "dialogs.logs.table.EventNumber",
        "dialogs.logs.table.Category",
        "dialogs.logs.table.Description"
    };

    /**
     * Class reported for each column by getColumnClass, indexed the same way as columnNames.
     */
    private Class[] columnClasses = {
        javax.swing.ImageIcon.class,
        java.lang.Long.class,
        java.lang.String.class,
        java.lang.String.class
    };

    public EventLogTableModel()
    {
    }

    /**
     * Récupère la ligne à l'indice spécifié
     * @return La ligne, ou null si l'indice est incorrect
     */
    public final LongQuadRecord getRow(int index)
    {
        // Indices at or past rowCount give null rather than an exception.
        if (index >= rowCount) {
            return null;
        }
        return (LongQuadRecord) rows.get(index);
    }

    public final int getRowCount()
    {
        return rowCount;
    }

    public final String getColumnName(int column)
    {
        // Columns past the key array get the literal text "Error :("; an empty key gives a single
        // space instead of a message lookup.
        if (column < columnNames.length) {
            if (columnNames[column].length() > 0) {
                return Messages.getString(columnNames[column]);
            }
            return " ";
        } else {
            return "Error :(";
        }
    }

    public final int getColumnCount()
    {
        return columnNames.length;
    }

    public final Object getValueAt(int row, int column)
    {
        // Rows or columns out of range fall through to the final return of null.
        if ((row < rowCount) && (column >= 0) && (column < getColumnCount())) {
            long nr;
            String s;
            LongQuadRecord r = (LongQuadRecord) rows.get(row);
            switch (column) {
                case 0:
                    // The severity code in third selects the icon: 0 information, 1 warning, 2 or
                    // 11 error; any other value shows no icon.
                    switch ((int) r.third) {
                        case 0:
                            return IconCatalog.tableInformation;
                        case 1:
                            return IconCatalog.tableWarning;
                        case 2:
                        case 11:
                            return IconCatalog.tableError;

                        default:
                            return null;
                    }
                case 1:
                    nr = r.second;
                    // Values with any bit set above the low 28 bits are shown as upper-case hex of
                    // their low 32 bits, others as decimal: 1234 gives "1234", 0x10000000 gives
                    // "0x10000000" and -1 gives "0xFFFFFFFF".
                    if (((nr) & (~0xfffffffL)) != 0) {
                        s = "0x" + Integer.toHexString((int) nr).toUpperCase();
                    } else {
                        s = Long.toString(nr);
                    }
                    return s;
                case 2:
                    // The category code in fourth picks a localized name; 13 and every value
                    // outside 1 to 14 use the unknown-category text.
                    switch ((int) r.fourth) {
                        case 1:
                            s = Messages.getString("eventlog.category.application");
                            break;
                        case 2:
                            s = Messages.getString("eventlog.category.socket");
                            break;
                        case 3:
                            s = Messages.getString("eventlog.category.message");
                            break;
                        case 4:
                            s = Messages.getString("eventlog.category.database");
                            break;
                        case 5:
                            s = Messages.getString("eventlog.category.exception");
                            break;
                        case 6:
                            s = Messages.getString("eventlog.category.io");
                            break;
                        case 7:
                            s = Messages.getString("eventlog.category.system");
                            break;
                        case 8:
                            s = Messages.getString("eventlog.category.security");
                            break;
                        case 9:
                            s = Messages.getString("eventlog.category.mapi");
                            break;
                        case 10:
                            s = Messages.getString("eventlog.category.netware");
                            break;
                        case 11:
                            s = Messages.getString("eventlog.category.ora");
                            break;
                        case 12:
                            s = Messages.getString("eventlog.category.rman");
                            break;

                        case 14:
                            s = Messages.getString("eventlog.category.xmlparsing");
                            break;

                        default:
                            s = Messages.getString("eventlog.category.unknown");
                            break;
                    }
                    return s;
                case 3:
                    // The description column shows the record's label as is.
                    return r.label;
            }
        }
        return null;
    }

    /**
     * Remplace les lignes du modèle par la liste en paramètre
     */
    public final void setRows(ArrayList rs)
    {
        // The old count is kept so the size difference can be announced as a deletion or insertion
        // before the full data-changed event; going from 5 rows to 3 reports rows 3 to 4 as
        // deleted.
        int oldRowCount = rowCount;
        rowCount = rs.size();
        rows = rs;
        if (rowCount < oldRowCount) {
            fireTableRowsDeleted(rowCount, oldRowCount - 1);
        }
        if (rowCount > oldRowCount) {
            fireTableRowsInserted(oldRowCount, rowCount - 1);
        }
        fireTableDataChanged();
    }

    /**
     * Ajoute une ligne dans le modèle
     */
    public final void addRow(LongQuadRecord r)
    {
        // Appends at the end, so with 4 rows already present the insertion is reported for index 4
        // only.
        rows.add(r);
        rowCount++;
        fireTableRowsInserted(rowCount - 1, rowCount - 1);
        fireTableDataChanged();
    }

    /**
     * Supprime une ligne  du modèle
     */
    public final void removeRow(int index)
    {
        // ArrayList.remove shifts later rows down by one; an out-of-range index throws here,
        // before rowCount changes, so the counter stays equal to the list size.
        rows.remove(index);
        rowCount--;
        fireTableRowsDeleted(index, index);
        fireTableDataChanged();
    }

    public final Class getColumnClass(int column)
    {
        // Indices outside 0 to 3 throw ArrayIndexOutOfBoundsException.
        return columnClasses[column];
    }

    public final boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // Every cell is read-only, whatever the row or column.
        return false;
    }

    public final boolean isUnique(LongQuadRecord r)
    {
        LongQuadRecord c;
        // A record counts as a duplicate when an existing row has the same event number (second)
        // and category (fourth), whatever its severity or label; the scan walks all rowCount rows.
        for (int i = 0; i < rowCount; i++) {
            c = (LongQuadRecord) rows.get(i);
            if ((c.second == r.second) && (c.fourth == r.fourth)) {
                return false;
            }
        }
        return true;
    }
}
