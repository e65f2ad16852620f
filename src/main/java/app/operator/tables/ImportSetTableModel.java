/*
 * Backs a changeable list of MessageRecord4 sets, shown as ID, name and encryption-type columns.
 * It keeps no cached count: getRowCount reads the list size, so addRow, addRows, removeRows and
 * setRows only need to fire a full data change. getRowsByIndex and removeRows take arrays of row
 * indexes and skip any that fall outside the list. getRows hands out the live list, so changes
 * made through it raise no table events.
 */
package app.operator.tables;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import wire.api.MessageRecord4;

import java.util.ArrayList;

public final class ImportSetTableModel extends SortableTableModel {

  // -- Fields --
  private ArrayList rows;
  private static String[] columnNames;
  private Class[] columnClasses;

  // -- Accessors --
  public final int getColumnCount() {
    return columnNames.length;
  }

  public final String getColumnName(int col) {
    if(col < getColumnCount())
      return columnNames[col];
    else
      return "Error :(";
  }

  public final Class getColumnClass(int col) {
    return columnClasses[col];
  }

  public final int getRowCount() {
    return rows.size();
  }

  public final Object getValueAt(int row, int col) {
    // Rows at or past the list size, and columns outside 0 to 2, give null.
    if (row >= rows.size() || col < 0 || col>= getColumnCount()) return null;
    MessageRecord4 rec = (MessageRecord4) rows.get(row);
    switch(col) {
      case 0: return rec.id;
      case 1: return rec.title;
      case 2:
        // A count of 0, 1 or 2 selects the none, client or custom encryption label; anything else
        // reads as unknown.
        switch(rec.count) {
          case 1: return Messages.getString("meta.encryption.type.client");
          case 2: return Messages.getString("meta.encryption.type.custom");
          case 0: return Messages.getString("meta.encryption.type.none");
          default: return Messages.getString("common.unknown");
       }        
      default: return Messages.getString("common.unknown");
    }
  }

  // -- Mutators --
  public final void setRows(ArrayList newRows) {
    // The list is kept as passed, so later changes a caller makes to it show up in the table
    // without an event.
    rows = newRows;
    fireTableDataChanged();
  }

  public final void addRow(MessageRecord4 p) {
    rows.add(p);
    fireTableDataChanged();
  }

  public final ArrayList getRowsByIndex(int[] aIndex) {
    // Output keeps the order of aIndex, and a repeated index yields the same record twice.
    ArrayList iRows = new ArrayList(aIndex.length);
    int rIndex;
    for(int i = 0; i < aIndex.length; i++) {
      rIndex = aIndex[i];
      if(rIndex >= 0 && rIndex < rows.size()) iRows.add(rows.get(rIndex));
    }
    return iRows;
  }

  public final void removeRows(int[] aIndex) {
    int rIndex;
    ArrayList iRows = new ArrayList(aIndex.length);
    // Records are collected first and removed afterwards, so earlier removals cannot shift the
    // indexes still to be read. For example, indexes {0, 2} on [A, B, C] collect A and C and leave
    // [B].
    for(int i = 0; i < aIndex.length; i++) {
      rIndex = aIndex[i];
      if(rIndex >= 0 && rIndex < rows.size()) iRows.add(rows.get(rIndex));
    }
    // remove(Object) drops the first element equal to each collected record, so removal goes by
    // equals rather than by position.
    for(int i = 0; i < iRows.size(); i++) rows.remove(iRows.get(i));

    fireTableDataChanged();
  }

  public final void addRows(ArrayList iRows) {
    for(int i = 0; i < iRows.size(); i++) rows.add(iRows.get(i));
    fireTableDataChanged();
  }

  public final boolean isCellEditable(int row, int col) {
    return false;
  }

  /**
   * Returns the live list, not a copy.
   */
  public final ArrayList getRows() {
    return rows;
  }

  // -- Statics --
  static {
    columnNames = new String[] {
    Messages.getString("initialbackup.import.sets.setid"),
    Messages.getString("initialbackup.import.sets.setname"),
    Messages.getString("initialbackup.import.sets.enctype")
    };
  }

  // -- Ctor --
  public ImportSetTableModel() {
    super();
    rows = new ArrayList(0);
    columnClasses = new Class[] {Long.class, String.class, String.class};
  }
}
