/*
 * Table model for a read-only, ten-column drill table of AccountRecord7 objects. The constructor
 * rebuilds the shared header list and appends the current unit label from UnitsPanel to the two
 * size headers. setRows installs the caller's list, and getValueAt maps record fields to a status
 * label, date text and sizes passed through UnitsPanel.
 */
package app.operator.tables;

import wire.api.AccountRecord7;

import ds.errmsg.Messages;

import app.operator.dialogs.panels.UnitsPanel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cell.util.table.SortableTableModel;

/**
 * Table model class for drill table
 */
public final class DrillTableModel extends SortableTableModel {

  private ArrayList rows = new ArrayList(0);
  /**
   * The list is static, so every instance shares one header list. Each constructor call clears and
   * refills it, and the most recently built instance decides the unit label that every instance
   * shows.
   */
  private static final List columnNames = new ArrayList();
  private int rowCount = 0;
  /**
   * Pattern for the four date columns: only the day is shown, with no time of day.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
  
  private Class[] columnClasses = { Long.class, String.class, String.class, String.class,
      Date.class, Date.class, Date.class, Date.class, Long.class, Long.class };
  
  /** Constructor */
  public DrillTableModel() {
    // Clearing first keeps the list at ten names however many instances are made.
    columnNames.clear();
    columnNames.add(Messages.getString("common.id"));
    columnNames.add(Messages.getString("common.clientno"));
    columnNames.add(Messages.getString("table.drills.backupset"));
    columnNames.add(Messages.getString("table.drills.status"));
    columnNames.add(Messages.getString("table.drills.register"));
    columnNames.add(Messages.getString("table.drills.scheduled"));
    columnNames.add(Messages.getString("table.drills.start"));
    columnNames.add(Messages.getString("table.drills.end"));
    // Whatever UnitsPanel.notifyListeners() returns is appended in parentheses to the allocated
    // and used headers.
    columnNames.add(Messages.getString("table.drills.allocated") + " (" + UnitsPanel.notifyListeners() + ")");
    columnNames.add(Messages.getString("table.drills.used") + " (" + UnitsPanel.notifyListeners() + ")");
  }
  
  public final AccountRecord7 getRow(int row) {
    if (row >= rowCount) return null;
    return (AccountRecord7)rows.get(row);
  }

  /** Get the number of rows */
  public final int getRowCount() {
    return rowCount;
  }
  
  /** Get the name of an specific column */
  public final String getColumnName(int columnIndex) {
    if (columnIndex < getColumnCount()) return (String)columnNames.get(columnIndex);
    else return "Error :(";
  }
  
  /** Get the number of columns */
  public final int getColumnCount() {
    return columnNames.size();
  }
  
  /** Get the value at a tableCell */
  public final Object getValueAt(int rowIndex, int columnIndex) {
    AccountRecord7 rcd;
    
    Object ret = null;
    if (rowIndex > rowCount || columnIndex < 0 || columnIndex >= this.getColumnCount())
      return ret;
    else rcd = (AccountRecord7)rows.get(rowIndex);
    
    switch(columnIndex) {
    case 0: ret = rcd.sequence; break;
    case 1: ret = String.valueOf(rcd.title) ; break;
    case 2: ret = String.valueOf(rcd.label); break;
    case 3:
      // weight is cast to int before matching. Codes 1 to 5 have their own labels, and any other
      // value shows the unknown label.
      switch((int)rcd.weight){
      case 1: ret = Messages.getString("drill.status.pending"); break;
      case 2: ret = Messages.getString("drill.status.locked"); break;
      case 3: ret = Messages.getString("drill.status.active"); break;
      case 4: ret = Messages.getString("drill.status.closed"); break;
      case 5: ret = Messages.getString("drill.status.error"); break;
      default: ret = Messages.getString("drill.status.unknown"); break;
      }
      break;
    // The four date fields are rendered as text in month/day/year order through dateFormat.
    case 4: ret = dateFormat.format(rcd.dueDate); break;
    case 5: ret = dateFormat.format(rcd.createdDate); break;
    case 6: ret = dateFormat.format(rcd.updatedDate); break;
    case 7: ret = dateFormat.format(rcd.expiryDate); break;
    // Both size columns pass the raw field through UnitsPanel.logsValue before display.
    case 8: ret = UnitsPanel.logsValue(rcd.offset); break;
    case 9: ret =  UnitsPanel.logsValue(rcd.length); break;

    default: ret = null;
    }

    return ret;
  }
  
  /**
   * Keeps the caller's list as the backing store and fires delete or insert events for the changed
   * tail. A full data-changed event follows.
   */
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
    return (Class)columnClasses[columnIndex];
  }

  /** Block editing of the cells */
  public final boolean isCellEditable(int rowIndex, int columnIndex) { return false; }
  


}
