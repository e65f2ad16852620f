/*
 * Backs a read-only three-column table of PairRecord3 rows: a status icon, an activity name and a
 * priority. A static table of ActivityType entries, sorted by localized name when the class loads,
 * maps an activity id to its name and its low, step and high values; the static getters scan it
 * linearly and return fixed fallbacks for unknown ids. getValueAt treats a row's low field as the
 * activity id and its high field as the priority, and compares that priority with the activity's
 * low value to pick one icon and one color for the whole row. setRows swaps in a new list and
 * notifies listeners.
 */
package ds.operator.dialogs.lockschedule;

import wire.api.PairRecord3;

import cell.util.table.ColoredCellRenderer;
import cell.util.table.ColoredValue;
import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import app.util.locale.LocaleComparator;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.ImageIcon;

public final class ActivityTableModel extends SortableTableModel
{
  /**
   * Starts empty; setRows replaces it with the caller's own list rather than a copy, so the model
   * reads whatever that list holds.
   */
  private ArrayList rows = new ArrayList(0);

  /**
   * Read from Messages once at class load; the first header is empty because that column shows
   * only an icon. Order must match columnClasses and the getValueAt switch.
   */
  private static final String columnNames[] = { "", Messages.getString("table.activity.type"), Messages.getString("table.selfhealingmonitor.priority") };
  /**
   * Index-aligned with columnNames; getColumnClass indexes it directly, so a column index of 3 or
   * more throws ArrayIndexOutOfBoundsException.
   */
  private final Class columnClasses[] = { ImageIcon.class, ColoredCellRenderer.class, ColoredCellRenderer.class };


  /*
   * get the requested row or null if invalid
   */
  public PairRecord3 getRow(int nRow)
  {
    // Only the upper bound is checked; a negative index reaches rows.get and throws
    // IndexOutOfBoundsException instead of returning null.
    if (nRow >= rows.size())
    {
      return null;
    }
    else
    {
      return (PairRecord3) rows.get(nRow);
    }
  }

  /*
   * number of rows shown in the table
   */
  public int getRowCount()
  {
    return rows.size();
  }

  /*
   * get the column name
   */
  public String getColumnName(int nColumn)
  {
    if (nColumn < getColumnCount())
    {
      return columnNames[nColumn];
    }
    else
    {
      // Past-the-end columns get placeholder text rather than an exception.
      return "Error :(";
    }
  }

  public int getColumnCount()
  {
    return columnNames.length;
  }


  /*
   * known activities with id, default value, step and maximum value; sorted by name
   */
  public static ActivityType activityTypes[] = new ActivityType[] {
    new ActivityType(1, 2, 2, 10, Messages.getString("table.activity.backup")), //$NON-NLS-1$
    new ActivityType(2, 12, 2, 12, Messages.getString("table.activity.CDPBackup")), //$NON-NLS-1$
    new ActivityType(3, 2, 2, 10, Messages.getString("table.activity.restore")), //$NON-NLS-1$
    new ActivityType(4, 2, 2, 10, Messages.getString("table.activity.delete")), //$NON-NLS-1$
    new ActivityType(5, 2, 2, 10, Messages.getString("table.activity.retention")), //$NON-NLS-1$
    new ActivityType(6, 2, 2, 10, Messages.getString("table.activity.sync")), //$NON-NLS-1$
    new ActivityType(7, 2, 2, 10, Messages.getString("table.activity.validation")), //$NON-NLS-1$
    new ActivityType(8, 2, 2, 10, Messages.getString("table.activity.migration")), //$NON-NLS-1$
    new ActivityType(9, 2, 2, 10, Messages.getString("table.activity.blmarchiving")), //$NON-NLS-1$
    new ActivityType(10, 10, 2, 12, Messages.getString("table.activity.sysadmin")), //$NON-NLS-1$
    new ActivityType(11, 11, 2, 12, Messages.getString("table.activity.selfhealing")), //$NON-NLS-1$
    new ActivityType(12, 1, 1, 10, Messages.getString("syscompressionoption.title")), //$NON-NLS-1$
    new ActivityType(13, 6, 2, 10, Messages.getString("sysvalidationoption.title")), //$NON-NLS-1$
    new ActivityType(14, 6, 2, 10, Messages.getString("table.activity.fileoptimize")), //$NON-NLS-1$
    new ActivityType(15, 1, 1, 2, Messages.getString("table.activity.disasterrecovery")), //$NON-NLS-1$
    new ActivityType(16, 4, 2, 10, Messages.getString("table.activity.retirestorage")), //$NON-NLS-1$
    new ActivityType(17, 5, 2, 10, Messages.getString("table.activity.storagescan")), //$NON-NLS-1$
    new ActivityType(18, 14, 10, 20, Messages.getString("table.activity.storestat")), //$NON-NLS-1$
    new ActivityType(19, 7, 2, 10, Messages.getString("table.activity.replicationadmin")), //$NON-NLS-1$
    new ActivityType(21, 3, 2, 10, Messages.getString("table.activity.replicationsend")), //$NON-NLS-1$
    new ActivityType(22, 1, 1, 10, Messages.getString("table.activity.replicationrecv")), //$NON-NLS-1$
    new ActivityType(23, 1, 1, 10, Messages.getString("table.activity.replicationdel")), //$NON-NLS-1$
    new ActivityType(25, 13, 10, 20, Messages.getString("table.activity.sysbackup")), //$NON-NLS-1$
    new ActivityType(26, 15, 2, 20, Messages.getString("table.activity.cleanlibraries")), //$NON-NLS-1$
    new ActivityType(28, 9, 1, 20, Messages.getString("deactivateclient.title")), //$NON-NLS-1$
    new ActivityType(30, 16, 2, 20, Messages.getString("table.activity.cleanlogs")), //$NON-NLS-1$
    new ActivityType(31, 17, 10, 20, Messages.getString("table.activity.emptytrash")), //$NON-NLS-1$
    new ActivityType(32, 3, 2, 10, Messages.getString("table.activity.replicsendhealing")), //$NON-NLS-1$
    new ActivityType(33, 3, 2, 10, Messages.getString("table.activity.remotedsvdr")) //$NON-NLS-1$
  };

  /**
   * Runs after the array initializer above, so it sorts the filled array in place,
   * case-insensitively by name. From then on array order is name order, not id order; the id
   * lookups scan every entry and do not depend on that order.
   */
  static
  {
    Arrays.sort(activityTypes, new Comparator()
    {
      public int compare(Object o, Object p)
      {
        ActivityType ol = (ActivityType) o;
        ActivityType pl = (ActivityType) p;


        return LocaleComparator.compareIgnoreCase(ol.name, pl.name);
      }
    });
  }

  /**
   * Returns the first entry whose id matches. The table holds 29 entries and skips ids 20, 24, 27
   * and 29, so those ids, like any id not listed, get the "unknown" text.
   */
  public static String getActivityName(long nId)
  {
    for (int n = 0;n < activityTypes.length;n++)
    {
      if (activityTypes[n].id == nId)
      {
        return activityTypes[n].name;
      }
    }

    return Messages.getString("common.unknown");
  }
  
  /**
   * Example: id 18 gives 14 and id 15 gives 1; an id not in the table gives 1.
   */
  public static long getLowValue(long nId)
  {
    for (int n = 0;n < activityTypes.length;n++)
    {
      if (activityTypes[n].id == nId)
      {
        return activityTypes[n].low;
      }
    }

    return 1;
  }
  
  /**
   * Example: id 18 gives 10 and id 28 gives 1; an unknown id also gives 1.
   */
  public static long getStep(long nId)
  {
    for (int n = 0;n < activityTypes.length;n++)
    {
      if (activityTypes[n].id == nId)
      {
        return activityTypes[n].step;
      }
    }

    return 1;
  }
  /**
   * Example: id 15 gives 2 and id 18 gives 20; an unknown id gives 100, so unknown activities get
   * a wide 1 to 100 range from these getters.
   */
  public static long getHighValue(long nId)
  {
    for (int n = 0;n < activityTypes.length;n++)
    {
      if (activityTypes[n].id == nId)
      {
        return activityTypes[n].high;
      }
    }

    return 100;
  }

  /*
   * get the value at a (row, column); icon and color show whether the value
   * is below or above the activity's default value
   */
  public Object getValueAt(int nRow, int nColumn)
  {
    // Out-of-range columns and rows past the end give null; a negative row index is not caught
    // here.
    if ((nRow >= rows.size()) || (nColumn < 0) || (nColumn >= getColumnCount()))
    {
      return null;
    }

    // In this model the record's low field carries the activity id and its high field carries the
    // priority shown in column 2.
    PairRecord3 row = (PairRecord3) rows.get(nRow);

    ImageIcon ico = IconCatalog.iconEqual;
    Color color = ScheduleColors.normalColor;
    
    // Example: row.low 2 (low value 12) with row.high 10 is under, giving magenta and the up icon;
    // row.high 14 is over, giving gray and the down icon; row.high 12 keeps black and the equal
    // icon.
    long low = getLowValue(row.low);
    if (row.high < low)
    {
      color = ScheduleColors.underColor;
      ico = IconCatalog.iconUp;
    }
    else if (row.high > low)
    {
      color = ScheduleColors.overColor;
      ico = IconCatalog.iconDown;
    }

    // All three columns share the icon and color chosen above, so the whole row shows one state.
    switch (nColumn)
    {
    case 0:
      return ico;
    case 1:
      return new ColoredValue(getActivityName(row.low), color);
    case 2:
      return new ColoredValue(row.high, color);
    default:
      // The bounds check above limits nColumn to 0 through 2, so this branch is taken only if the
      // column arrays grow without a matching case.
      return "Error :(";
    }
  }

  /*
   * set the rows to be shown in this table model
   */
  public void setRows(ArrayList rows)
  {
    this.rows = rows;
    // Fired after the swap so that listening tables re-read the row count and values from the new
    // list.
    fireTableDataChanged();
  }



  public Class getColumnClass(int nColumn)
  {
    return columnClasses[nColumn];
  }

  /*
   * return false as no in-place editing is allowed
   */
  public boolean isCellEditable(int nRow, int nColumn)
  {
    // Every cell is read-only, whatever the row or column.
    return false;
  }
}
