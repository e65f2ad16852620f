/*
 * Adapts a list of AddressRecord objects to a read-only table of two columns. setRows swaps in the
 * whole list and notifies listeners, and getValueAt maps column 0 to firstName and column 1 to
 * lastName. The header labels come from a static block that fills them once, when the class loads,
 * from Messages.
 */
package app.operator.tables;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import wire.api.AddressRecord;

import java.util.ArrayList;

public final class CustomerTableModel extends SortableTableModel {
  // -- Fields --
  private ArrayList rows;
  private int rowCount;
  private static String[] columnNames;
  private Class[] columnClasses;

  // -- Indexed GET Method --
  public final AddressRecord getEntry(int row) {
    // Rows at or past rowCount give null, so a caller can pass a selection index past the end
    // without catching an exception.
    if (row >= rowCount) return null;
    return (AddressRecord) rows.get(row);
  }

  // -- Accessors --
  public final int getRowCount() {
    return rowCount;
  }

  public final String getColumnName(int col) {
    // A column past the end gets a visible placeholder label rather than an exception.
    if (col < getColumnCount())
      return columnNames[col];
    else
      return "Error :(";
  }

  public final int getColumnCount() {
    return columnNames.length;
  }

  public final Object getValueAt(int row, int col) {
    if (row > rowCount) return null;
    if (col < 0 || col >= getColumnCount()) return null;
    AddressRecord rec = (AddressRecord) rows.get(row);
    switch (col) {
      case 0: return rec.firstName;
      case 1: return rec.lastName;
      default: return "Error :(";
    }
  }

  // -- Mutators --

  public final void setRows(ArrayList newRows) {
    int oldRows = rowCount;
    rowCount = newRows.size();
    rows = newRows;
    // Listeners hear the shrink or growth first, then a full data change. For example, going from
    // 5 rows to 3 fires rowsDeleted(3, 4). The list is kept as passed, not copied.
    if (rowCount < oldRows) fireTableRowsDeleted(rowCount, oldRows - 1);
    if (rowCount > oldRows) fireTableRowsInserted(oldRows, rowCount - 1);
    fireTableDataChanged();
  }

  public final Class getColumnClass(int col) {
    return columnClasses[col];
  }

  public final boolean isCellEditable(int row, int col) {
    return false;
  }

  // -- Statics --
  static {
    columnNames = new String[]{
      Messages.getString("common.customername"),
      Messages.getString("common.accountno")
    };
  }

  // -- Ctor --
  public CustomerTableModel() {
    super();
    rows = new ArrayList(0);
    rowCount = 0;
    columnClasses = new Class[]{String.class, String.class, String.class};
  }

}
