/*
 * Table model that shows a list of KeyRecord objects as a read-only, two-column table: each
 * record's name and its enabled flag. Callers hand a whole list to setRows, which keeps it as the
 * backing store, updates the row count and fires the Swing change events. getValueAt then reads
 * cells straight from that list by row index.
 */
package app.operator.tables;

import wire.api.KeyRecord;

import ds.errmsg.Messages;

import java.util.ArrayList;

import cell.util.table.SortableTableModel;

/**
 * Custom TableModel class
 */
public final class BrandItemsTableModel extends SortableTableModel {

  /**
   * Backing list. setRows replaces it with the caller's own list object, not a copy, so later
   * changes to that list by the caller reach the table without any change event.
   */
  private ArrayList rows = new ArrayList(0);
  private int rowCount = 0;
  /**
   * Headers are looked up from the message bundle once, when the class loads. Their order must
   * match the getValueAt switch and columnClasses.
   */
  private static String[] columnNames = { Messages.getString("table.branditems.desc"),
      Messages.getString("table.branditems.default") };
  private Class[] columnClasses = { String.class, Boolean.class };
  
  /** Constructor */
  public BrandItemsTableModel() {
  }
  
  /**
   * Returns null for any index at or past rowCount instead of throwing.
   */
  public final KeyRecord getRow(int row) {
    if (row >= rowCount)
      return null;
    return (KeyRecord)rows.get(row);
  }

  public final KeyRecord getEntry(int row) {
    return getRow(row);
  }
  
  /** Get the number of rows */
  public final int getRowCount() {
    return rowCount;
  }
  
  /** Get the name of a specific column */
  public final String getColumnName(int columnIndex) {
    if (columnIndex < getColumnCount()) return columnNames[columnIndex];
    else return "Error :(";
  }
  
  /** Get number of tableColumns */
  public final int getColumnCount() {
    return columnNames.length;
  }
  
  /** Get value at a tableCell */
  public final Object getValueAt(int rowIndex, int columnIndex) {
    KeyRecord rcd;
    
    if (rowIndex > rowCount || columnIndex < 0 || columnIndex >= this.getColumnCount())
      return null;
    else rcd = (KeyRecord)rows.get(rowIndex);

    Object ret = null;
    switch(columnIndex){
    case 0: ret = rcd.name; break;
    case 1: ret = rcd.enabled; break;
    default: ret = "Error :(";
    }

    return ret;
  }
  
  public final void setRows(ArrayList rows) {
    int oldRowCount = rowCount;
    rowCount = rows.size();
    this.rows = rows;
    if (rowCount < oldRowCount) fireTableRowsDeleted(rowCount, oldRowCount - 1);    
    if (rowCount > oldRowCount) fireTableRowsInserted(oldRowCount, rowCount - 1);    
    fireTableDataChanged();
  }
  
  /** Get class of columns */
  public final Class getColumnClass(int columnIndex) {
    return columnClasses[columnIndex];
  }
  
  /** Block editing of the cells */
  public final boolean isCellEditable(int rowIndex, int columnIndex) { return false; }
}
