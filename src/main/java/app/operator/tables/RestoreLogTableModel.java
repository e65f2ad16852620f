/*
 * Shows ScheduleRecord restore entries in a read-only table of ten columns. rows is a public list
 * that callers fill or replace directly, and getRowCount reads its size each time. getValueAt
 * looks up the restore-type name in ActivityLogDialog, scales duration through
 * UnitsPanel.logsValue, and turns two bits of sequence into tick icons. Column names and classes
 * are static lists that every constructor call clears and refills, so all instances share the
 * labels set by the latest construction.
 */
package app.operator.tables;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import util.DateValue;
import wire.api.ScheduleRecord;
import app.operator.dialogs.ActivityLogDialog;
import app.operator.dialogs.panels.UnitsPanel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public final class RestoreLogTableModel extends SortableTableModel {

  // -- Fields --
  public List rows;
  private static final List columnNames = new ArrayList();
  private static final List columnClasses = new ArrayList();
  /**
   * Set to the construction time; being public, it is left for callers to update.
   */
  public Date lastUpdated;

  // -- Accessors --
  public final int getRowCount() {
    return rows.size();
  }

  public final String getColumnName(int col) {
    if(col < getColumnCount())
      return  (String) columnNames.get(col);
    else
      return "Error :(";
  }

  public final int getColumnCount() {
    return columnNames.size();
  }

  public final Object getValueAt(int row, int col) {
    if (row > rows.size()) return null;
    if (col < 0 || col >= getColumnCount()) return null;
    ScheduleRecord rec = (ScheduleRecord) rows.get(row);
    switch(col) {
      case 0: return rec.room;
      case 1: return rec.host;
      case 2: return rec.topic;
      // A missing type name shows as an empty string rather than null.
      case 3: return (String) ActivityLogDialog.restoreTypeNames.get(rec.priority) == null ? "" : (String) ActivityLogDialog.restoreTypeNames.get(rec.priority);
      case 4: return new DateValue(rec.due.getTime());
      // Wrapped as Double to match the Double class declared for column 5.
      case 5: return new Double(UnitsPanel.logsValue(rec.duration));
      case 6: return rec.repeat;
      case 7: return rec.slot;
      // Bit 0 of sequence drives column 8 and bit 1 drives column 9. For example, sequence 3 ticks
      // both, and 2 ticks only column 9.
      case 8: return (rec.sequence & 1) != 0 ? IconCatalog.iconSelected : IconCatalog.iconNotSelected;
      case 9: return (rec.sequence & 2) != 0 ? IconCatalog.iconSelected : IconCatalog.iconNotSelected;
      default: return "Error :(";
    }
  }

  public final Class getColumnClass(int col) {
    return (Class) columnClasses.get(col);
  }

  public final boolean isCellEditable(int row, int col) {
    return false;
  }

  // -- Ctor --
  public RestoreLogTableModel() {
    super();
    rows = new ArrayList();
    lastUpdated = new Date();
    // Clearing first keeps the shared lists at ten entries no matter how many models are built.
    columnNames.clear();
    columnNames.add(Messages.getString("table.restorelog.account"));
    columnNames.add(Messages.getString("table.restorelog.dsclient"));
    columnNames.add(Messages.getString("table.restorelog.set"));
    columnNames.add(Messages.getString("table.restorelog.type"));
    columnNames.add(Messages.getString("table.restorelog.time"));
    // The size header appends, in parentheses, the string UnitsPanel.notifyListeners() returns
    // when this model is built; it is not refreshed afterwards.
    columnNames.add(Messages.getString("table.restorelog.size") + " (" + UnitsPanel.notifyListeners() + ")");
    columnNames.add(Messages.getString("table.restorelog.sessionid"));
    columnNames.add(Messages.getString("table.restorelog.setid"));
    columnNames.add(Messages.getString("table.restorelog.drill"));
    columnNames.add(Messages.getString("table.restorelog.trial"));
    // Classes are added in the same order as the names above, one per column.
    columnClasses.clear();
    columnClasses.add(String.class);
    columnClasses.add(String.class);
    columnClasses.add(String.class);
    columnClasses.add(String.class);
    columnClasses.add(String.class);
    columnClasses.add(Double.class);
    columnClasses.add(Long.class);
    columnClasses.add(Long.class);
    columnClasses.add(ImageIcon.class);
    columnClasses.add(ImageIcon.class);
  }
}
