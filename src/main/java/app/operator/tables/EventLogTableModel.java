/*
 * Presents ItemRecord log entries as a read-only table of eight columns. getValueAt turns each
 * record field into a display value: a severity icon from version, a DateValue built from
 * modified, a localized category label from mode, and the event code in decimal or hex. setRows
 * replaces the whole list and notifies listeners, and getEntry and getRow return the record behind
 * a row. Header labels are built once in the static block, while column classes are set per
 * instance and line up index for index with the names.
 */
package app.operator.tables;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import util.DateValue;
import wire.api.ItemRecord;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public final class EventLogTableModel extends SortableTableModel {

  // -- Fields --
  private ArrayList rows;
  private int rowCount;
  private static String[] columnNames;
  private Class[] columnClasses;


  // -- Indexed GET Method --
  public final ItemRecord getEntry(int row) {
    if(row >= rowCount) return null;
    return (ItemRecord) rows.get(row);
  }

  /**
   * Same as getEntry, so it also returns null for indexes at or past the row count.
   */
  public final ItemRecord getRow(int row) {
    return getEntry(row);
  }

  // -- Accessors --
  public final int getRowCount() {
    return rowCount;
  }

  public final String getColumnName(int col) {
    if(col < getColumnCount())
      return  columnNames[col];
    else
      return "Error :(";
  }

  public final int getColumnCount() {
    return columnNames.length;
  }

  public final Object getValueAt(int row, int col) {
    if (row > rowCount) return null;
    if (col < 0 || col >= getColumnCount()) return null;
    ItemRecord rec = (ItemRecord) rows.get(row);
    switch(col) {
      case 0:
        // A version of 0, 1 or 2 picks the information, warning or error icon; any other value
        // leaves the cell empty.
        switch(rec.version) {
          case 0: return IconCatalog.tableInformation;
          case 1: return IconCatalog.tableWarning;
          case 2: return IconCatalog.tableError;
          default: return null;
        }
      // A new DateValue is built from modified's millisecond time on every call.
      case 1: return new DateValue(rec.modified.getTime());
      case 2: return rec.itemTitle;
      case 3:
        // Mode codes 1 through 12 and 14 map to category labels; 13 and every other value fall
        // back to the unknown label.
        switch(rec.mode) {
          case 1:  return Messages.getString("eventlog.category.application");
          case 2:  return Messages.getString("eventlog.category.socket");
          case 3:  return Messages.getString("eventlog.category.message");
          case 4:  return Messages.getString("eventlog.category.database");
          case 5:  return Messages.getString("eventlog.category.exception");
          case 6:  return Messages.getString("eventlog.category.io");
          case 7:  return Messages.getString("eventlog.category.system");
          case 8:  return Messages.getString("eventlog.category.security");
          case 9:  return Messages.getString("eventlog.category.mapi");
          case 10: return Messages.getString("eventlog.category.netware");
          case 11: return Messages.getString("eventlog.category.ora");
          case 12: return Messages.getString("eventlog.category.rman");
          case 14: return Messages.getString("eventlog.category.xmlparsing");
          default: return Messages.getString("eventlog.category.unknown");
       }        
      case 4:
        long code;
        // codes with any of the upper bits set are shown in hex
        if(((code = rec.minTime) & ~0x3fffffffL) != 0L) {
          // The mask keeps bits 0 to 29, so any value from 0x40000000 up, or any negative value,
          // goes to hex. The int cast keeps only the low 32 bits. For example, 1073741824 shows as
          // 0x40000000, -1 shows as 0xFFFFFFFF, and 1000 stays "1000".
          return new StringBuilder("0x").
                    append(Integer.toHexString((int) code).toUpperCase()).
                    toString();
        } else {
          return String.valueOf(code);
        }
      case 5: return rec.maxTime;
      case 6: return rec.tag;
      case 7: return rec.owner;
      default: return null;
    }
  }

  // -- Mutator --
  public final void setRows(ArrayList newRows) {
    int oldRows = rowCount;
    rowCount = newRows.size();
    rows = newRows;
    // Going from 2 rows to 6 fires rowsInserted(2, 5) before the full data change. The new list is
    // kept by reference.
    if(rowCount < oldRows) fireTableRowsDeleted(rowCount, oldRows - 1);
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
    // The first header is empty because column 0 holds only the severity icon.
    columnNames = new String[] {
    "",
    Messages.getString("table.eventlog.time"),
    Messages.getString("table.eventlog.user"),
    Messages.getString("table.eventlog.category"),
    Messages.getString("common.eventno"),
    Messages.getString("common.id"),
    Messages.getString("table.eventlog.text"),
    Messages.getString("common.description")
    };
  }

  // -- Ctor --
  public EventLogTableModel() {
    super();
    rows = new ArrayList(0);
    rowCount = 0;
    // The eight classes line up with the eight headers. Column 4 is declared Long although
    // getValueAt returns the event code there as a String.
    columnClasses = new Class[] {
      ImageIcon.class, String.class, String.class,
      String.class, Long.class, Long.class,
      String.class, String.class
    };
  }
}
