/*
 * Shows the TaggedRecord2 entries whose major field is 7 in a read-only six-column order table.
 * setRows filters the incoming list into a fresh list, caches its size in rowCount and fires row
 * events. getValueAt maps each column index to one record field, converting the release date to
 * whole seconds for the set id column.
 */
package app.operator.tables;

import wire.api.TaggedRecord2;

import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *  A table model for orders
 */

// The table model
public final class OrderTableModel extends SortableTableModel
{
  private ArrayList rows = new ArrayList(0);

  /**
   * Cached size of rows, written only by setRows; the bounds check in getValueAt uses it.
   */
  private int rowCount = 0;

  private static String[] columnNames =
  {
    Messages.getString("common.order"),
    Messages.getString("common.account.id"),
    Messages.getString("common.client.id"),
    Messages.getString("common.set.id"),
    Messages.getString("common.groupid"),
    Messages.getString("common.status")
  };

  private Class[] columnClasses =
  {
    String.class,
    Long.class,
    Long.class,
    Long.class,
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
    // Any row at or past rowCount, or a column outside 0 to 5, yields null.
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
          return (rec.notes);
        }

      case 1:
        {
          return (new Long(rec.minor));
        }

      case 2:
        {
          return (new Long(rec.patch));
        }

      case 3:
        {
          // Integer division turns milliseconds into whole seconds, dropping the remainder; for
          // example, 1,500 ms becomes 1.
          return (new Long(rec.releaseDate.getTime() / 1000L));
        }

      case 4:
        {
          return (rec.buildTime);
        }

      case 5:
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

      // Only records whose major value is 7 are kept.
      if (rec.major == 7)
      {
        this.rows.add(rec);
      }
    }

    // The count is cached before the events fire so listeners see the new size; for example,
    // shrinking from 6 to 2 rows deletes rows 2 to 5.
    this.rowCount = this.rows.size();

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

/* end class */
