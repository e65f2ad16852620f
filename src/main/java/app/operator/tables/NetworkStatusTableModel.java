/*
 * Shows the TaggedRecord2 entries whose major field is above 10 in a read-only six-column table,
 * with an icon column chosen from the major value followed by name, two queue counts, a creation
 * date and a description. setRows filters the incoming list into a fresh list, caches its size in
 * rowCount and notifies listeners. getValueAt and getRecord both check rowCount before reading the
 * list, so an out-of-range index gives null. Column headers are a static array shared by all
 * instances, and the per-column values are picked by a switch on the column index.
 */
package app.operator.tables;

import wire.api.TaggedRecord2;

import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;

import ds.pictures.IconCatalog;
import util.DateValue;

public final class NetworkStatusTableModel extends SortableTableModel
{
  private ArrayList rows = new ArrayList(0);
  /**
   * Cached size of rows, set only by setRows after filtering; getRecord, getRowCount and
   * getValueAt all rely on it.
   */
  private int rowCount = 0;

  private static String[] columnNames =
  {
    Messages.getString("common.type"),
    Messages.getString("common.name"),
    Messages.getString("table.systemstatus.network.inqueue"),
    Messages.getString("table.systemstatus.network.outqueue"),
    Messages.getString("table.systemstatus.network.createtime"),
    Messages.getString("common.description")
  };

  private Class[] columnClasses =
  {
    ImageIcon.class,
    String.class,
    String.class,
    String.class,
    String.class,
    String.class,
    String.class,
    String.class,
    String.class
  };

  /**
   * Returns null for an index at or past rowCount, so a caller holding an index from before a
   * refresh gets null instead of an exception.
   */
  public final TaggedRecord2 getRecord(int index)
  {
    if (index >= this.rowCount)
      return null;
    else
      return (TaggedRecord2) this.rows.get(index);
  }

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
    // Indexes outside the row count or outside the six columns yield null.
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
          // Icon chosen by the record type
          switch (rec.major)
          {
            // Several major values share an icon: 103 and 159, 134 and 153, 115 and 119, 106 and
            // 132, 101 and 135, 133 and 137, and 144 and 154.
            case 50:
              return IconCatalog.type50Icon;

            case 53:
              return IconCatalog.type53Icon;

            case 101:
              return IconCatalog.type101Icon;

            case 102:
              return IconCatalog.type102Icon;

            case 103:
            case 159:
              return IconCatalog.type103Icon;

            case 104:
              return IconCatalog.type104Icon;

            case 105:
              return IconCatalog.type105Icon;

            case 106:
              return IconCatalog.type106Icon;

            case 108:
              return IconCatalog.type108Icon;

            case 109:
              return IconCatalog.type109Icon;

            case 110:
              return IconCatalog.type110Icon;

            case 111:
              return IconCatalog.type111Icon;

            case 112:
              return IconCatalog.type112Icon;

            case 114:
              return IconCatalog.type114Icon;

            case 115:
              return IconCatalog.type115Icon;

            case 116:
              return IconCatalog.type116Icon;

            case 117:
              return IconCatalog.type117Icon;

            case 119:
              return IconCatalog.type115Icon;

            case 124:
              return IconCatalog.type124Icon;

            case 130:
              return IconCatalog.type130Icon;

            case 132:
              return IconCatalog.type106Icon;

            case 133:
              return IconCatalog.type133Icon;

            case 134:
            case 153:
              return IconCatalog.type134Icon;

            case 135:
              return IconCatalog.type101Icon;

            case 137:
              return IconCatalog.type133Icon;

            case 139:
              return IconCatalog.type139Icon;

            case 140:
              return IconCatalog.type140Icon;

            case 143:
              return IconCatalog.type143Icon;

            case 144:
              return IconCatalog.type144Icon;

            case 154:
              return IconCatalog.type144Icon;

            case 169:
              return IconCatalog.type169Icon;

            // Any major value not listed falls back to the default icon, so every row shows some
            // icon.
            default:
              return (IconCatalog.defaultTypeIcon);
          }
        }

      case 1:
        {
          return (rec.notes);
        }

      case 2:
        {
          // The int fields minor and patch are boxed into Long objects for the two queue columns.
          return (new Long(rec.minor));
        }

      case 3:
        {
          return (new Long(rec.patch));
        }

      case 4:
        {
          // The release date is wrapped as a DateValue built from its millisecond time.
          return (new DateValue(rec.releaseDate.getTime()));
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

      // Only records with a major value above 10 are kept, so values 10 and below never appear in
      // this table.
      if (rec.major > 10)
      {
        this.rows.add(rec);
      }
    }
    // rowCount is updated before events fire so listeners calling getRowCount see the filtered
    // size; for example, going from 4 rows to 7 inserts rows 4 to 6.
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

// end of class NetworkStatusTableModel
