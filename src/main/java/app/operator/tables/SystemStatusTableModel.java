/*
 * Shows the TaggedRecord2 entries whose major field is 2 in a read-only four-column message table:
 * a queue count, a start date, a name and a description. setRows filters the incoming list into a
 * fresh list, caches its size in rowCount and notifies listeners, and getValueAt reads a record by
 * row and picks its field by column.
 */
package app.operator.tables;

import wire.api.TaggedRecord2;

import ds.errmsg.Messages;
import util.DateValue;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;
import java.util.Iterator;

public final class SystemStatusTableModel extends SortableTableModel
{
  private ArrayList rows = new ArrayList(0);
  /**
   * Cached size of rows, updated only in setRows and read by getRowCount and getValueAt.
   */
  private int rowCount = 0;

  private static String[] columnNames =
  {
    Messages.getString("table.systemstatus.message.inqueue"),
    Messages.getString("table.systemstatus.message.processtart"),
    Messages.getString("common.name"),
    Messages.getString("common.description")
  };

  private Class[] columnClasses =
  {
    String.class,
    String.class,
    String.class,
    String.class,
    String.class,
    String.class,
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
    // Indexes outside the row count or the four columns give null.
    if ((row >= this.rowCount) ||
        (column < 0) ||
        (column >= getColumnCount()))
    {
      return (null);
    }
    TaggedRecord2 rec = (TaggedRecord2) this.rows.get(row);

    switch (column)
    {
      // The int minor field is boxed into a Long; the release date in column 1 is wrapped as a
      // DateValue from its millisecond time.
      case 0:
        {
          return (new Long(rec.minor));
        }
      case 1:
        {
          return (new DateValue(rec.releaseDate.getTime()));
        }
      case 2:
        {
          return (rec.notes);
        }
      case 3:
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

      // Only records whose major value is 2 are kept.
      if (rec.major == 2)
      {
        this.rows.add(rec);
      }
    }
    // rowCount is set before any event fires so listeners see the new size; growing from 0 to 3
    // rows inserts rows 0 to 2.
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
