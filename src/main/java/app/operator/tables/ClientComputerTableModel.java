/*
 * Shows one read-only row per SessionRecord5 in a five-column table whose last column starts
 * hidden. getColumnCount subtracts hiddenColumnCount from the length of the name list. With the
 * starting value of 1, only four columns show until setColumnsHidden sets it to zero and fires a
 * structure change. setRows swaps in the caller's list, reports the change in row count, and then
 * refreshes everything.
 */
package app.operator.tables;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import wire.api.SessionRecord5;

import java.util.ArrayList;

public final class ClientComputerTableModel extends SortableTableModel
{
  private int rowCount;
  private int hiddenColumnCount;
  private ArrayList rows;

  private String[] columnNames =
  {
    Messages.getString("common.clientno"),
    Messages.getString("common.customername"),
    Messages.getString("common.accountno"),
    Messages.getString("common.description"),
    Messages.getString("common.computername")
  };

  {
    rowCount = 0;
    rows = new ArrayList(0);
    // One hidden column leaves out the computer-name column, the last in columnNames, because
    // getValueAt rejects any c at or past the reduced count.
    hiddenColumnCount = 1;
  }

  public final SessionRecord5 getRow(int r)
  {
    if (r >= rowCount) return null;

    return (SessionRecord5) rows.get(r);
  }

  @Override
  public final int getRowCount()
  {
    return rowCount;
  }

  @Override
  public final String getColumnName(int c)
  {
    if (c < getColumnCount())
    {
      return columnNames[c];
    }
    else
    {
      return "Error :(";
    }
  }

  @Override
  public final int getColumnCount()
  {
    return columnNames.length - hiddenColumnCount;
  }

  // makes every column visible; the argument is not used
  public final void setColumnsHidden(boolean hidden){
    hiddenColumnCount = 0;
    // A structure change is needed because the column count itself moves from 4 to 5, so JTable
    // must rebuild its columns.
    fireTableStructureChanged();
  }

  @Override
  public final Object getValueAt(int r, int c)
  {
    if (r > rowCount)
    {
      return null;
    }

    if (c < 0 || c >= getColumnCount()) return null;

    SessionRecord5 row = (SessionRecord5) rows.get(r);

    switch (c)
    {
      case 0:
        return row.userName;
      case 1:
        return row.locale;
      case 2:
        return row.deviceId;
      case 3:
        return row.token;
      case 4:
        return row.nickname;
    }

    return "Error :(";
  }

  public final void setRows(ArrayList selected)
  {
    int oldRowCount = rowCount;
    rowCount = selected.size();
    rows = selected;
    
    if (rowCount < oldRowCount)
      fireTableRowsDeleted(rowCount, oldRowCount - 1);
    if (rowCount > oldRowCount)
      fireTableRowsInserted(oldRowCount, rowCount - 1);
    fireTableDataChanged();
  }

  @Override
  public final Class getColumnClass(int c)
  {
    // Every shown field is treated as text, whatever its column.
    return String.class;
  }

  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return false;
  }
}
