/*
 * Lists TextRecord2 entries in four text columns: code, subject, reference and dir. setRows takes
 * over the caller's list, reports inserted or deleted rows for the change in count, and then fires
 * a full data change. getRow and getValueAt read straight from that list, with indices bounded by
 * the cached rowCount.
 */
package app.operator.tables;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import wire.api.TextRecord2;

import java.util.ArrayList;

/**
 * Hotfix directory table keyed by account number; empty reference or dir fields show a default
 * text.
 */
public final class ClientHotfixDirTableModel extends SortableTableModel
{
  private int rowCount;
  private ArrayList rows;
  public ArrayList entries;

  private static String [] columnNames =
  {
    Messages.getString("common.accountno"),
    Messages.getString("common.customername"), 
    Messages.getString("common.clientno"),
    Messages.getString("table.clientshotfixdir.hotfix_dir")
  };
  
  private Class [] columnClasses =
  {
    String.class,
    String.class,
    String.class,
    String.class
  };
  
  {
    rowCount = 0;
    rows = new ArrayList(0);
    entries = new ArrayList(0);
  }

  public final TextRecord2 getRow(int r)
  {
    if (r >= rowCount) return null;

    TextRecord2 row = (TextRecord2) rows.get(r);
    return row;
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

    TextRecord2 row = (TextRecord2) rows.get(r);

    switch (c)
    {
      case 0:
        return row.code;
      case 1:
        return row.subject;
      case 2:
        // isEmpty is called on both reference and dir, so every record must hold non-null strings
        // in these fields. An empty value is shown as the localized default label instead.
        return row.reference.isEmpty() ? Messages.getString("table.clientshotfixdir.default") : row.reference; //$NON-NLS-1$
      case 3:
        return row.dir.isEmpty() ? Messages.getString("table.clientshotfixdir.default_dir") : row.dir; //$NON-NLS-1$
    }

    return "Error :(";
  }

  public final void setRows(ArrayList selected)
  {
    int oldRowCount = rowCount;
    rowCount = selected.size();
    rows = selected;
    
    // Growing from 2 rows to 6 fires an insert for rows 2 to 5 before the full refresh.
    if (rowCount < oldRowCount)
      fireTableRowsDeleted(rowCount, oldRowCount - 1);
    if (rowCount > oldRowCount)
      fireTableRowsInserted(oldRowCount, rowCount - 1);
    fireTableDataChanged();
  }

  @Override
  public final Class getColumnClass(int c)
  {
    // All four columns are String, so JTable uses its default text renderer for each.
    return columnClasses[c];
  }

  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex)
  {
    if (columnIndex == 0) return true;
    else return false;
  }
}
