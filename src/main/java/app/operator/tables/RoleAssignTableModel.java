/*
 * Holds role assignments as Object[4] rows built from LabeledPair: the enabled flag, key, value
 * and rank as a role mask. addRow, updateRow and removeRow edit rows in place and fire row-level
 * events, and isRowChanged compares a stored row with a LabeledPair field by field. getValueAt
 * renders column 0 as an icon from the flag and column 3 as a comma-separated role list decoded
 * from the mask; other columns return the stored value.
 */
package app.operator.tables;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import wire.api.LabeledPair;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public final class RoleAssignTableModel extends SortableTableModel {
  // -- Fields --
  public ArrayList rows;
  private ArrayList backupRows;
  private static String[] columnNames;
  private Class[] columnClasses;

  public final void addRow(LabeledPair p, boolean isNew) {
    Object[] row = new Object[4];
    row[0] = Boolean.valueOf(p.enabled);
    row[1] = p.key;
    row[2] = p.value;
    row[3] = Integer.valueOf(p.rank);
    rows.add(row);
    // clone makes a separate array, so a later updateRow on the row leaves the backup copy
    // unchanged.
    if(isNew) backupRows.add(row.clone());
    // Only the newly appended last row is reported.
    fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
  }

  public final void updateRow(int r, LabeledPair p) {
    // Updates the stored array in place, so anything holding the same array sees the new values.
    Object[] row = (Object[]) rows.get(r);
    row[0] = Boolean.valueOf(p.enabled);
    row[1] = p.key;
    row[2] = p.value;
    row[3] = Integer.valueOf(p.rank);
    fireTableRowsUpdated(r, r);
  }

  public final boolean isRowChanged(int r, LabeledPair p) {
    Object[] row = (Object[]) rows.get(r);
    // A difference in any of the four fields counts as a change.
    if(((Boolean) row[0]).booleanValue() != p.enabled ||
      !((String) row[1]).equals(p.key) || !((String) row[2]).equals(p.value) ||
      ((Integer) row[3]).intValue() != p.rank) return true;
    else return false;
  }

  public final void removeRow(int r) {
    // Only rows changes here; backupRows keeps any copy made when the row was added.
    rows.remove(r);
    fireTableRowsDeleted(r, r);
  }

  public final String getColumnName(int col) {
    if(col < getColumnCount()) {
      return columnNames[col];
    } else return "Error :(";
  }

  public final boolean isCellEditable(int rIndex, int cIndex) {
    return false;
  }

  public final int getRowCount() {
    return rows.size();
  }

  public final Object getValueAt(int row, int col) {
    Object ret = null;
    // Every mask starts with the view-logs label. Bit 8 adds only the role-manager label;
    // otherwise bits 1, 2 and 16 each append their role. For example, mask 3 gives view logs, data
    // operator and account manager; mask 9 gives view logs and role manager.
    if(col == 3) {
      Integer x = getRoleMask(row);
      String s = Messages.getString("tables.roleAssign.viewlogs");
      if((x.intValue() & 8) != 0) s += ("," + Messages.getString("tables.roleAssign.roleManager"));
      else {
        if((x.intValue() & 1) != 0) s += ("," + Messages.getString("tables.roleAssign.dataOperator"));
        if((x.intValue() & 2) != 0) s += ("," + Messages.getString("tables.roleAssign.accountManager"));
        if((x.intValue() & 16) != 0) s += ("," + Messages.getString("tables.roleAssign.exportCRI"));
      } ret = s;
    } else if(col == 0) {
      // Column 0 holds a Boolean, which is turned into one of two tree icons here.
      if(((Boolean) ((Object[]) rows.get(row))[col]).booleanValue()) ret = IconCatalog.treeVarMultiple;
      else ret = IconCatalog.treeVarSingle;
    } else ret = ((Object[]) rows.get(row))[col];
    return ret;
  }

  public final Integer getRoleMask(int row) {
    // Slot 3 holds the rank as an Integer, which is the mask the role decoding reads.
    return (Integer) ((Object[]) rows.get(row))[3];
  }

  public final Class getColumnClass(int col) {
    return columnClasses[col];
  }

  public final int getColumnCount() {
    return columnNames.length;
  }

  // -- Statics --
  static {
    columnNames = new String[] {
      "",
      Messages.getString("tables.roleAssign.groupUserName"),
      Messages.getString("tables.roleAssign.from"),
      Messages.getString("tables.roleAssign.roles")
    };
  }

  // -- Ctor --
  public RoleAssignTableModel() {
    super();
    rows = new ArrayList(0);
    backupRows = new ArrayList(0);
    columnClasses = new Class[] {
      ImageIcon.class, String.class, String.class, String.class
    };
  }
}
