/*
 * Summarises AccountRecord14 entries in six read-only columns: name, limitA, code joined with
 * description, symbol, amount and total. It reads the same record type as the history table but
 * shows the counts as stored, without icons or dates. setRows adopts the caller's list directly,
 * and rowCount is cached. Items added to that list later show only after another setRows call.
 */
package app.operator.tables;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import wire.api.AccountRecord14;

import java.util.ArrayList;

public final class SelfHealingMonitorTableModel extends SortableTableModel
{
  private int rowCount;
  private ArrayList rows;

  private static String [] columnNames =
  {
    Messages.getString("table.selfhealingmonitor.backupset"),
    Messages.getString("table.selfhealingmonitor.setid"), 
    Messages.getString("table.selfhealingmonitor.account"), 
    Messages.getString("common.dsclient"), 
    Messages.getString("table.selfhealingmonitor.totalerrors"), 
    Messages.getString("table.selfhealingmonitor.sessions")
  };
  
  private Class [] columnClasses =
  {
    String.class,
    Long.class,
    String.class,
    String.class,
    Long.class,
    Long.class
  };
  {
    rowCount = 0;
    rows = new ArrayList(0);
  }

  public final AccountRecord14 getRow(int r)
  {
    // Bounded by the cached rowCount, not by the current size of the list.
    if (r >= rowCount) return null;

    return (AccountRecord14) rows.get(r);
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
    return columnNames.length;
  }

  @Override
  public final Object getValueAt(int r, int c)
  {
    if (r > rowCount)
    {
      return null;
    }

    if (c < 0 || c >= getColumnCount()) return null;

    AccountRecord14 row = (AccountRecord14) rows.get(r);

    switch (c)
    {
      case 0:
        return row.name;
      case 1:
        return row.limitA;
      case 2:
        // Same code (description) text as the account column of the history table.
        return row.code + " (" + row.description + ")";
      case 3:
        return row.symbol;
      case 4:
        return row.amount;
      case 5:
        return row.total;
    }

    return "Error :(";
  }

  public final void setRows(ArrayList selected)
  {
    int oldRowCount = rowCount;
    rowCount = selected.size();
    rows = selected;
    
    // Replacing 4 rows with 4 fires neither row event, only the full data change.
    if (rowCount < oldRowCount)
      fireTableRowsDeleted(rowCount, oldRowCount - 1);
    if (rowCount > oldRowCount)
      fireTableRowsInserted(oldRowCount, rowCount - 1);
    fireTableDataChanged();
  }

  @Override
  public final Class getColumnClass(int c)
  {
    return columnClasses[c];
  }

  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return false;
  }
}
