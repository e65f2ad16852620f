/*
 * Lists ProfileRecord3 entries in a read-only table of three columns showing city, email and
 * country, with header labels loaded once from Messages in the static block. setRows replaces the
 * list and reports the change in row count before a full data change. getEntry returns the record
 * under a row, or null past the end.
 */
package app.operator.tables;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import wire.api.ProfileRecord3;

import java.util.ArrayList;

public final class LibraryUsageTableModel extends SortableTableModel {

  // -- Fields --
  private ArrayList rows;
  private int rowCount;
  private static String[] columnNames;
  private Class[] columnClasses;

  // -- Indexed GET Method --
  public final ProfileRecord3 getEntry(int row) {
    // Rows at or past rowCount give null rather than an exception.
    if(row >= rowCount) return null;
    return (ProfileRecord3) rows.get(row);
  }

  // -- Accessors --
  public final int getRowCount() {
    return rowCount;
  }

  public final String getColumnName(int col) {
    if(col < getColumnCount())
      return columnNames[col];
    else
      return "Error :(";
  }

  public final int getColumnCount() {
    return columnNames.length;
  }

  public final Object getValueAt(int row, int col) {
    if(row > rowCount) return null;
    // Any column outside 0 to 2 gives null before the record is fetched.
    if(col < 0 || col >= getColumnCount()) return null;
    ProfileRecord3 rec = (ProfileRecord3) rows.get(row);
    switch(col) {
      case 0: return rec.city;
      case 1: return rec.email;
      case 2: return rec.country;
      default: return null;
    }
  }

  // -- Mutators --
  public final void setRows(ArrayList newRows) {
    int oldRows = rowCount;
    rowCount = newRows.size();
    rows = newRows;
    if(rowCount < oldRows) fireTableRowsDeleted(rowCount, oldRows - 1);
    // Going from 0 rows to 4 fires rowsInserted(0, 3); an equal count fires only the full data
    // change.
    if(rowCount > oldRows) fireTableRowsInserted(oldRows, rowCount - 1);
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
    // The length of this array is what getColumnCount reports, so these three labels decide how
    // many columns a JTable shows.
    columnNames = new String[] {
    Messages.getString("table.libraryusage.account"),
    Messages.getString("table.libraryusage.client"),
    Messages.getString("table.libraryusage.path")
    };
  }

  // -- Ctor --
  public LibraryUsageTableModel() {
    super();
    rows = new ArrayList(0);
    rowCount = 0;
    columnClasses = new Class[] {
      String.class, String.class, String.class, String.class,
      String.class, String.class, String.class, String.class, String.class
    };
  }
}
