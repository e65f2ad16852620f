/*
 * Loads error events through a server call and shows them in six columns: severity icon, event
 * number, description, first time, count and an ignore marker. loadSelectErrors records the
 * caller's event ids, sends the request on the connection, and takes conn.responses as the new row
 * list. It sets capacity to 1 on each item whose minTime matches a recorded id, and the ignore
 * column shows those items with a stop icon. Column names and classes are static lists shared by
 * every instance.
 */
package app.operator.tables;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import messaging.api.abstractapi.MessageHandler;
import cell.util.table.SortableTableModel;
import util.DateValue;
import wire.api.ApiConnection;
import wire.api.ItemRecord;
import ds.pictures.IconCatalog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public final class SelectErrorTableModel extends SortableTableModel
{
  /**
   * Boxed Long event ids from the last load, compared against each item's minTime.
   */
  public List selectedEventIds;
  public List rows;
  public int rowCount;

  private static final List columnNames;
  private static final List columnClasses;

  static
  {
    columnNames = new ArrayList(6);
    columnNames.add(" ");
    columnNames.add(Messages.getString("common.eventno"));
    columnNames.add(Messages.getString("common.description"));
    columnNames.add(Messages.getString("table.selecterror.firsttime"));
    columnNames.add(Messages.getString("table.selecterror.count"));
    columnNames.add(Messages.getString("table.selecterror.ignore"));

    columnClasses = new ArrayList(6);
    columnClasses.add(ImageIcon.class);
    columnClasses.add(Long.class);
    columnClasses.add(String.class);
    columnClasses.add(String.class);
    columnClasses.add(Long.class);
    columnClasses.add(ImageIcon.class);
  }

  {
    selectedEventIds = new ArrayList(0);
    rowCount = 0;
    rows = new ArrayList(0);
  }

  @Override
  public final Class getColumnClass(int c)
  {
    return (Class)columnClasses.get(c);
  }

  @Override
  public final int getColumnCount()
  {
    return columnNames.size();
  }

  @Override
  public final String getColumnName(int c)
  {
    if (c < getColumnCount())
      return (String)columnNames.get(c);
    else
      return "Error :(";
  }

  @Override
  public final int getRowCount()
  {
    return rowCount;
  }

  @Override
  public final Object getValueAt(int r, int c)
  {
    if (r > rowCount) return null;
    if (c < 0 || c >= getColumnCount()) return null;

    ItemRecord item = (ItemRecord)rows.get(r);

    switch (c)
    {
      case 0:
        // version picks the severity icon: 0 for information, 1 for warning, 2 for error. Any
        // other value leaves the cell empty.
        switch (item.version)
        {
          case 0:
            return IconCatalog.tableInformation;
          case 1:
            return IconCatalog.tableWarning;
          case 2:
            return IconCatalog.tableError;
          default:
            return null;
        }
      case 1:
        long id = item.minTime;
        // ids beyond 30 bits are shown in hex unless mode is 4; others right-aligned to 10 characters
        if ((id & ~0x3FFFFFFFL) != 0 && item.mode != 4)
        {
          // The int cast keeps only the low 32 bits, so minTime 0x40000000 shows as 0x40000000.
          return "0x" + Integer.toHexString((int) id).toUpperCase();
        }
        else
        {
          // Padding first and then taking the last ten characters right-aligns short ids, so 42
          // becomes eight spaces followed by 42.
          String tmp = "          " + id;
          return tmp.substring(tmp.length() - 10);
        }
      case 2:
        return item.owner;
      case 3:
        return new DateValue(item.modified.getTime());
      case 4:
        return item.maxTime;
      case 5:
        if (item.capacity == 1) {
          return IconCatalog.iconStop;
        }
        else{
          return null;
        }
      default:
        return null;
    }
  }

  public final void loadSelectErrors(MessageHandler messageHandler, List rows,
      ApiConnection conn, boolean noInfoErrors)
  {
    // Cleared first so that ids from an earlier load do not mark the new items.
    selectedEventIds.clear();
    selectedEventIds.addAll(rows);

    try
    {
      // noInfoErrors chooses MODE_SELECTED over MODE_ALL for the request.
      if(noInfoErrors)
        messageHandler.sendAndRemove(conn, ApiConnection.MODE_SELECTED);
      else {
          messageHandler.sendAndRemove(conn, ApiConnection.MODE_ALL);
      }

      if (ErrorDialogs.hasMessage(conn))
        ErrorDialogs.alertMessage(null, conn);
    }
    catch (Exception e)
    {
      // A failed send is only printed. The code below still reads conn.responses, so the table
      // shows whatever the connection holds.
      ExceptionHandler.printException(e);
    }

    int oldRowCount = rowCount;
    rowCount = conn.responses.size();

    this.rows = conn.responses;

    // flag the loaded items whose event id is in the selected list
    for (int i = 0; i < rowCount; i++) {
      ItemRecord item = (ItemRecord) this.rows.get(i);
      for (int j = 0; j < selectedEventIds.size(); j++) {
        // Unboxing the Long means a null id in the list would throw. The break stops at the first
        // match, since one match is enough to set the flag.
        if (item.minTime == (Long) selectedEventIds.get(j)) {
          item.capacity = 1;
          break;
        }
      }
    }

    if (rowCount < oldRowCount)
      fireTableRowsDeleted(rowCount, oldRowCount - 1);
    if (rowCount > oldRowCount)
      fireTableRowsInserted(oldRowCount, rowCount - 1);
    fireTableDataChanged();
  }
}
