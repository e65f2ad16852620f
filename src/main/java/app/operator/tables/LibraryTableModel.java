/*
 * Shows ProfileRecord3 entries in one of two column layouts chosen by mode. Mode 0 selects the
 * default layout of six columns; any other value selects the alternate layout of five. Names,
 * count, classes and values all branch on mode, so each layout's name array, class array and
 * switch must agree in length and order. setMode fires a structure change so an attached JTable
 * rebuilds its columns, while setRows swaps the row list and notifies listeners.
 */
package app.operator.tables;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import util.DateValue;
import wire.api.ProfileRecord3;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public final class LibraryTableModel extends SortableTableModel {

  // -- Fields --
  private ArrayList rows;
  private int rowCount;
  private int mode;
  private static String[] columnNamesDefault;
  private static String[] columnNamesAlternate;
  private Class[] columnClassesDefault;
  private Class[] columnClassesAlternate;

  // -- Indexed GET Method --
  public final ProfileRecord3 getEntry(int row) {
    // Returns null for any row at or past rowCount, in either mode.
    if(row >= rowCount) return null;
    return (ProfileRecord3) rows.get(row);
  }

  // -- Accessors --
  public final int getRowCount() {
    return rowCount;
  }

  public final String getColumnName(int col) {
    if(col < getColumnCount()) {
      if(mode == 0) return columnNamesDefault[col];
      else return columnNamesAlternate[col];
    } else return "Error :(";
  }

  public final int getColumnCount() {
    if(mode == 0) return columnNamesDefault.length;
    else return columnNamesAlternate.length;
  }

  public final Object getValueAt(int row, int col) {
    if(row > rowCount) return null;
    // The column bound follows the current mode, so column 5 gives null in the alternate layout.
    if(col < 0 || col >= getColumnCount()) return null;
    ProfileRecord3 rec = (ProfileRecord3) rows.get(row);
    if(mode == 0) {
      switch(col) {
        case 0: return rec.endTime;
        case 1: return rec.accountNumber;
        case 2: return rec.balance;
        case 3: return new DateValue(rec.joinedDate.getTime());
        // A derived column: accountNumber times balance, built fresh on each call. For example,
        // 2048 and 3 give 6144.
        case 4: return new Long(rec.accountNumber * rec.balance);
        // The icon is looked up from rank in IconCatalog on every call.
        case 5: return IconCatalog.getActionIcon(rec.rank);
        default: return null;
      }
    } else {
      switch(col) {
        case 0: return rec.endTime;
        case 1: return rec.nickname;
        case 2: return rec.email;
        case 3: return new DateValue(rec.joinedDate.getTime());
        case 4: return IconCatalog.getActionIcon(rec.rank);
        default: return null;
      }
    }
  }

  // -- Mutator --
  public final void setRows(ArrayList newRows) {
    int oldRows = rowCount;
    rowCount = newRows.size();
    rows = newRows;
    if(rowCount < oldRows) fireTableRowsDeleted(rowCount, oldRows - 1);
    if(rowCount > oldRows) fireTableRowsInserted(oldRows, rowCount - 1);
    fireTableDataChanged();
  }

  public final void setMode(int mode) {
    // Only a real change fires. fireTableStructureChanged makes a JTable with default settings
    // drop and recreate its columns.
    if(this.mode != mode) {
      this.mode = mode;
      fireTableStructureChanged();
    }
  }

  public final int getMode() {
    return mode;
  }

  public final Class getColumnClass(int col) {
    // Any nonzero mode reads the alternate class array, matching getColumnCount and getValueAt.
    if(mode == 0) return columnClassesDefault[col];
    else return columnClassesAlternate[col];
  }

  public final boolean isCellEditable(int row, int col) {
    return false;
  }

  // -- Statics --
  static {
    // Both layouts have id, date and valid headers, but valid is column 5 here and column 4 in the
    // alternate layout.
    columnNamesDefault = new String[] {
    Messages.getString("common.id"),
    Messages.getString("table.libraries.filesize"),
    Messages.getString("table.libraries.files"),
    Messages.getString("common.date"),
    Messages.getString("table.libraries.totalsize"),
    Messages.getString("table.libraries.valid")
    };
    columnNamesAlternate = new String[] {
    Messages.getString("common.id"),
    Messages.getString("table.libraries.account"),
    Messages.getString("table.libraries.client"),
    Messages.getString("common.date"),
    Messages.getString("table.libraries.valid")
    };
  }

  // -- Ctor --
  public LibraryTableModel() {
    super();
    rows = new ArrayList(0);
    rowCount = 0;
    // Starts in the default layout; switching through setMode is what notifies listeners.
    mode = 0;
    columnClassesDefault = new Class[] {
      Long.class, Long.class, Long.class,
      String.class, Long.class, ImageIcon.class
    };
    columnClassesAlternate = new Class[] {
      Long.class, String.class, String.class,
      String.class, ImageIcon.class
    };
  }
}
