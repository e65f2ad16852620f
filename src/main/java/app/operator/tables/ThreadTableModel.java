/*
 * Shows the TaggedRecord2 entries whose major field is 4 in a read-only two-column thread table,
 * with buildTime as the thread id and version as the description. setRows filters the incoming
 * list into a fresh list, caches its size in rowCount and fires row events sized by the change,
 * and getValueAt reads from that filtered list.
 */
package app.operator.tables;

import wire.api.TaggedRecord2;

import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *  A table model for thread ids.
 */

// The table model
public final class ThreadTableModel extends SortableTableModel
{
  private ArrayList rows = new ArrayList(0);

  /**
   * Cached size of rows, written only in setRows; getRowCount and the bounds check in getValueAt
   * read it.
   */
  private int rowCount = 0;

  private static String[] columnNames =
  {
    Messages.getString("table.systemstatus.thread.threadid"),
    Messages.getString("common.description")
  };

  private Class[] columnClasses =
  {
    String.class,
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
    // Out-of-range rows or columns return null instead of throwing.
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

  public final void setRows(ArrayList list)
  {
    int oldCount = this.rowCount;
    this.rows = new ArrayList();
    Iterator itr = list.iterator();

    while (itr.hasNext())
    {
      TaggedRecord2 rec = (TaggedRecord2) itr.next();

      // Only records whose major value is 4 are kept; every other record is skipped.
      if (rec.major == 4)
      {
        this.rows.add(rec);
      }
    }

    this.rowCount = this.rows.size();

    // Shrinking is reported as the removed tail, for example 5 rows down to 2 deletes rows 2 to 4,
    // before the full data-changed event.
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

// end class ThreadTableModel
