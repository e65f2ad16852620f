/*
 * Shows a history of runs, one AccountRecord14 per row, across fifteen read-only columns. The
 * first column derives a state icon from the record. Columns 6 and 7 wrap the start and end dates
 * in DateValue, and column 4 joins code and description. The remaining columns return fields as
 * stored. setRows replaces the list and fires row events for the size change, followed by a full
 * data change.
 */
package app.operator.tables;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import util.DateValue;
import wire.api.AccountRecord14;
import ds.pictures.IconCatalog;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public final class SelfHealingHistoryTableModel extends SortableTableModel
{
  private int rowCount;
  private ArrayList rows;

  private static String [] columnNames =
  {
    "  ",
    Messages.getString("table.selfhealingmonitor.backupset"),
    Messages.getString("table.selfhealingmonitor.setid"),
    Messages.getString("table.selfhealingmonitor.SetType"),
    Messages.getString("table.selfhealingmonitor.account"),
    Messages.getString("common.dsclient"),
    Messages.getString("table.selfhealinghistorymonitor.start"),
    Messages.getString("table.selfhealinghistorymonitor.end"),
    Messages.getString("table.selfhealingmonitor.errors"),
    Messages.getString("table.selfhealingmonitor.warnings"),
    Messages.getString("table.selfhealingmonitor.fixed"),
    Messages.getString("table.selfhealingmonitor.checked.files"),
    Messages.getString("table.selfhealingmonitor.checked.protectedsize"),
    Messages.getString("table.selfhealingmonitor.checked.storedsize"),
    Messages.getString("table.selfhealinghistorymonitor.status")
  };

  private Class [] columnClasses =
  {
    ImageIcon.class, // State icon
    String.class,    // Backup Set
    Long.class,      // Backup Set #
    String.class,    // Set Type
    String.class,    // Account
    String.class,    // DS-Client
    String.class,    // Start
    String.class,    // End
    Long.class,      // Errors
    Long.class,      // Warnings
    Long.class,      // Fixed
    Long.class,      // Checked files
    Long.class,      // Checked protected size
    Long.class,      // Checked stored size
    String.class     // Status
  };

  {
    rowCount = 0;
    rows = new ArrayList(0);
  }

  public final AccountRecord14 getRow(int r)
  {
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
        // The checks run in order, so id 3 shows the service icon even when errors exist.
        // Otherwise a positive amount wins over a positive quantity, and a record with neither
        // gets an empty icon.
        if (row.id == 3) {
          return IconCatalog.iconService;
        } else if (row.amount > 0) {
          return IconCatalog.tableError;
        } else if (row.quantity > 0) {
          return IconCatalog.tableWarning;
        } else {
          return IconCatalog.emptyIcon;
        }
      case 1:
        return row.name;
      case 2:
        return row.limitA;
      case 3:
        return new Long(row.status);
      case 4:
        // Produces text such as code (description). A null field appears as the word null through
        // string concatenation.
        return row.code + " (" + row.description + ")";
      case 5:
        return row.symbol;
      case 6:
        // startDate and closedAt must be non-null, since getTime is called on both.
        return new DateValue(row.startDate.getTime());
      case 7:
        return new DateValue(row.closedAt.getTime());
      case 8:
        return row.amount;
      case 9:
        return row.quantity;
      case 10:
        return row.discount;
      case 11:
        return row.priority;
      case 12:
        return row.weightA;
      case 13:
        return row.weightB;
      case 14:
        return row.note;
    }

    return "Error :(";
  }

  public final void setRows(ArrayList selected)
  {
    int oldRowCount = rowCount;
    rowCount = selected.size();
    rows = selected;
    
    // Going from 10 rows to 7 reports rows 7 to 9 as deleted, and the data-changed event then
    // covers the rest.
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
