/*
 * Shows, in a read-only two-column table, only those TaggedRecord2 entries whose major field is 6,
 * with buildTime under the id header and version under the description header. setRows filters the
 * incoming list into a fresh list and caches its size in rowCount, which both getRowCount and the
 * bounds check in getValueAt read, and then notifies listeners of the change.
 */
package app.operator.tables;

import wire.api.TaggedRecord2;

import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *  A table model listing ids and descriptions.
 */

// The table model
public final class ItemIdTableModel extends SortableTableModel
{
  private ArrayList rows = new ArrayList(0);

  /**
   * Cached size of rows, updated only by setRows; it must match rows.size() or getValueAt could
   * index past the list.
   */
  private int rowCount = 0;

  private static String[] columnNames =
  {
    Messages.getString("common.id"),
    Messages.getString("common.description")
  };

  private Class[] columnClasses =
  {
    Long.class,
    String.class
  };

  /* TableModel interface */

  @Override
  public final int getRowCount()
  {
    return this.rowCount;
  }

  @Override
  public final String getColumnName(int column)
  {
    if (column < getColumnCount())
    {
      return (columnNames[column]);
    }
    return ("Error :(");
  }

  @Override
  public final int getColumnCount()
  {
    return (columnNames.length);
  }

  @Override
  public final Object getValueAt(int row, int column)
  {
    // An index at or past rowCount, or any column outside 0 to 1, yields null rather than an
    // exception.
    if ((row >= this.rowCount) ||
        (column < 0) ||
        (column >= getColumnCount()))
    {
      return (null);
    }
    TaggedRecord2 rec = (TaggedRecord2) this.rows.get(row);

    switch (column)
    {
      case 0:
        {
          return (rec.buildTime);
        }

      case 1:
        {
          return (rec.version);
        }

      default:
        return (null);
    }
  }

  /**
   * Builds a new list rather than changing the old one, so the caller's list stays as it was.
   */
  public final void setRows(ArrayList list)
  {
    int oldCount = this.rowCount;
    this.rows = new ArrayList();
    Iterator itr = list.iterator();

    while (itr.hasNext())
    {
      TaggedRecord2 rec = (TaggedRecord2) itr.next();

      // Only records with a major value of 6 are kept; all others are skipped.
      if (rec.major == 6)
      {
        this.rows.add(rec);
      }
    }

    this.rowCount = this.rows.size();

    // rowCount is already updated before these events fire, so listeners that call back into
    // getRowCount see the new size.
    if (this.rowCount < oldCount)
    {
      fireTableRowsDeleted(this.rowCount, oldCount - 1);
    }

    if (this.rowCount > oldCount)
    {
      fireTableRowsInserted(oldCount, this.rowCount - 1);
    }
    fireTableDataChanged();
  }

  @Override
  public final Class getColumnClass(int column)
  {
    return (this.columnClasses[column]);
  }

  @Override
  public final boolean isCellEditable(int row, int column)
  {
    return (false);
  }
}

// end class ItemIdTableModel
