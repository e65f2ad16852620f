/*
 * Read-only table model over a list of TagRecord rows with three text columns: customer name,
 * account number and client number. The rows are replaced only as a whole through setRows, which
 * tells listeners such as the sorter and table to redraw. getRow returns the record behind a model
 * index, which the dialog needs after mapping view rows.
 */
package ds.operator.dialogs.deltachain;

import wire.api.TagRecord;
import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

public final class DeltaChainTableModel extends SortableTableModel {
  private ArrayList rows = new ArrayList(0);
  /**
   * Headers are looked up once, when the class is loaded.
   */
  private static String[] COLUMN_NAMES = new String[] {
      Messages.getString("common.customername"),
      Messages.getString("common.accountno"), Messages.getString("common.clientno")};
  private Class[] COLUMN_CLASSES = new Class[] {String.class, String.class, String.class};

  public DeltaChainTableModel() {}

  @Override
  public boolean isCellEditable(int row, int column) {
    return false;
  }

  @Override
  public int getRowCount() {
    return rows.size();
  }

  @Override
  public String getColumnName(int col) {
    // A column past the end gets placeholder text instead of an exception.
    if (col < getColumnCount()) {
      return COLUMN_NAMES[col];
    } else {
      return "Error :(";
    }
  }

  @Override
  public int getColumnCount() {
    return COLUMN_NAMES.length;
  }

  @Override
  public Class getColumnClass(int col) {
    return COLUMN_CLASSES[col];
  }

  public TagRecord getRow(int row) {
    // Indexes outside the list, including -1 for no selection, return null.
    if (row < 0 || row >= rows.size()) {
      return null;
    }

    TagRecord tr = (TagRecord) rows.get(row);

    return tr;
  }

  @Override
  public Object getValueAt(int row, int col) {
    if (row > rows.size() || col < 0 || col >= getColumnCount()) {
      return null;
    }

    TagRecord tr = (TagRecord) rows.get(row);

    // Columns 0, 1 and 2 map in order to tagOne, tagTwo and tagThree.
    switch (col) {
      case 0:
        return tr.tagOne;

      case 1:
        return tr.tagTwo;

      case 2:
        return tr.tagThree;

      default:
        return "Error :(";
    }
  }

  public void setRows(ArrayList al) {
    // Keeps the caller's list itself, so later changes to that list show through this model.
    rows = al;
    fireTableDataChanged();
  }
}
