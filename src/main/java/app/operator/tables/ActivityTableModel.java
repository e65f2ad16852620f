/*
 * Supplies the rows and columns of a read-only activity table built from OrderRecord objects,
 * turning each record field into the display value for one of twenty fixed columns. Callers hand a
 * whole list to setRows, which swaps it in, stamps the refresh time and notifies table listeners.
 * The table then reads cells through getValueAt, which picks a field by column index and turns
 * some fields into localized text, dates, durations or unit-converted amounts. Column headers and
 * their classes live in static lists filled by the constructor, so every instance shares them. The
 * static getStopReason maps a numeric stop code to a localized message and is also used outside
 * the cell lookup.
 */
package app.operator.tables;

import wire.api.OrderRecord;

import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;
import cell.util.table.Duration;
import util.DateValue;

import app.operator.dialogs.ErrorCodeDialog;
import app.operator.dialogs.StringHolder;
import app.operator.dialogs.panels.UnitsPanel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// The table model
public final class ActivityTableModel extends SortableTableModel
{
  /**
   * Holds OrderRecord objects in display order; the row index used by getValueAt and getRecord is
   * a position in this list.
   */
  private List rows = new ArrayList();
  /**
   * Time of the last setRows call; an unfinished record's duration is measured up to this moment
   * rather than the current clock.
   */
  private Date lastUpdated = new Date();

  /**
   * Static, so every instance shares one header list; its order must match the column cases in
   * getValueAt and the entries in columnClasses.
   */
  private static final List columnNames = new ArrayList();
  private static final List columnClasses = new ArrayList();

  /**
   * Rebuilds the shared header list on each construction, so a new instance reflects the report
   * unit name current at that moment.
   */
  public ActivityTableModel()
  {
    // Clearing first stops repeated construction from appending a second set of twenty headers to
    // the shared list.
    columnNames.clear();
    columnNames.add(Messages.getString("table.activity.account"));
    columnNames.add(Messages.getString("table.activity.dsclient"));
    columnNames.add(Messages.getString("table.activity.type"));
    columnNames.add(Messages.getString("table.activity.description"));
    columnNames.add(Messages.getString("table.activity.errors"));
    columnNames.add(Messages.getString("table.activity.warnings"));
    columnNames.add(Messages.getString("table.activity.sessionstart"));
    columnNames.add(Messages.getString("table.activity.sessionend"));
    columnNames.add(Messages.getString("table.activity.duration"));
    columnNames.add(Messages.getString("table.activity.completion"));
    columnNames.add(Messages.getString("table.activity.files"));
    // The five amount headers append the current report unit name in parentheses, matching the
    // values that getValueAt passes through UnitsPanel.logsValue for columns 11 to 15.
    columnNames.add(Messages.getString("table.activity.onlineinc") + " (" + UnitsPanel.reportUnitName() + ")");
    columnNames.add(Messages.getString("table.activity.onlineamt") + " (" + UnitsPanel.reportUnitName() + ")");
    columnNames.add(Messages.getString("table.activity.transmitamt") + " (" + UnitsPanel.reportUnitName() + ")");
    columnNames.add(Messages.getString("table.activity.deltaamt") + " (" + UnitsPanel.reportUnitName() + ")");
    columnNames.add(Messages.getString("table.activity.libraryamt") + " (" + UnitsPanel.reportUnitName() + ")");
    columnNames.add(Messages.getString("table.activity.id"));
    columnNames.add(Messages.getString("table.activity.setid"));
    columnNames.add(Messages.getString("table.activity.note"));
    columnNames.add(Messages.getString("table.activity.clientstop"));

    // One class per header, in the same order, so getColumnClass can index this list with the same
    // column number as getColumnName.
    columnClasses.add(String.class);
    columnClasses.add(String.class);
    columnClasses.add(String.class);
    columnClasses.add(String.class);
    columnClasses.add(Long.class);
    columnClasses.add(Long.class);
    columnClasses.add(String.class);
    columnClasses.add(String.class);
    columnClasses.add(Long.class);
    columnClasses.add(String.class);
    columnClasses.add(Long.class);
    columnClasses.add(Double.class);
    columnClasses.add(Double.class);
    columnClasses.add(Double.class);
    columnClasses.add(Double.class);
    columnClasses.add(Double.class);
    columnClasses.add(Long.class);
    columnClasses.add(Long.class);
    columnClasses.add(String.class);
    columnClasses.add(String.class);
  }

  /**
   * Returns null for an index at or past the end of the list instead of throwing, so callers
   * holding a stale row index after a refresh get null.
   */
  public final OrderRecord getRecord(int index)
  {
    if (index >= rows.size())
      return null;
    else
      return (OrderRecord) rows.get(index);
  }

  /**
   * Same lookup as getRecord under another name; both return the same object for the same index.
   */
  public final OrderRecord getRow(int index)
  {
    return getRecord(index);
  }

  /* TableModel interface */

  @Override
  public final int getRowCount()
  {
    return (this.rows.size());
  }

  /**
   * An index at or past the column count yields the fixed text "Error :(" rather than an
   * exception.
   */
  @Override
  public final String getColumnName(int column)
  {
    if (column < getColumnCount())
    {
      return (String) (columnNames.get(column));
    }
    return ("Error :(");
  }

  @Override
  public final int getColumnCount()
  {
    return (columnNames.size());
  }

  /**
   * Out-of-range row or column gives null; otherwise the column index selects which field of the
   * record to return and how to format it.
   */
  @Override
  public final Object getValueAt(int row, int column)
  {
    if ((row >= rows.size()) ||
        (column < 0) ||
        (column >= getColumnCount()))
    {
      return (null);
    }
    OrderRecord rec = (OrderRecord) rows.get(row);

    switch (column)
    {
      case 0:
        {
          return (rec.shipCode);
        }

      case 1:
        {
          return (rec.customerName);
        }

      // The order type is looked up in the shared error-code map of ErrorCodeDialog, and the
      // StringHolder's text is shown.
      case 2:
        {
          StringHolder holder = ErrorCodeDialog.errorCodes.get(rec.orderType);
          if (holder == null) return ""; // Works fine if there is no entry
          return holder.value;
        }

      case 3:
        {
          return (rec.billCode);
        }

      case 4:
        {
          return (rec.reminderCount);
        }

      case 5:
        {
          return (rec.returnCount);
        }

      case 6:
        {
          return (new DateValue(rec.shipDate.getTime()));
        }

      case 7:
        {
          return (new DateValue(rec.deliveryDate.getTime()));
        }

      // Elapsed time from ship date to delivery date, or to the last refresh while no delivery
      // date is set.
      case 8:
        {
          // A delivery time of zero marks an unfinished record; for example, a ship time of
          // 1,000,000 ms and a last refresh at 1,600,000 ms give a Duration of 600,000 ms.
          if (rec.deliveryDate.getTime() == 0)
          {
            return (new Duration(lastUpdated.getTime() - rec.shipDate.getTime()));
          }
          return (new Duration(rec.deliveryDate.getTime() - rec.shipDate.getTime()));
        }

      case 9:
        {
          // Errors and warnings each add two record fields, so the counts in the status text
          // combine both sources.
          long errors = rec.refundA + rec.reminderCount;
          long warnings = rec.refundB + rec.returnCount;
          // A status of 0 is a normal end; negative values mark the other
          // outcomes and positive ones an error count.
          int losStatus = rec.lineCount;
          // Each negative status chooses a fixed message, and the stopped-with-errors and
          // stopped-with-warnings cases append their count only when it is above zero.
          switch (losStatus)
          {
            case -10: // Stopped with errors
              String result = Messages.getString("table.activity.witherrors");
              if (errors > 0)
                result += " (" + errors + ")";
              return result;

            case -11: // Stopped with only warnings
              result = Messages.getString("table.activity.withwarnings");
              if (warnings > 0)
                result += " (" + warnings + ")";
              return result;

            case -12: // Stopped with errors AND warnings
              result = Messages.getFormatted("table.activity.witherrorsandwarnings", Long.toString(errors), Long.toString(warnings));
              // When one of the two counts is zero, any literal "(0)" is removed from the
              // formatted text; for example, errors 3 and warnings 0 keep the error count but drop
              // the warning count.
              if (errors == 0 || warnings == 0)
                result = result.replace("(0)", "");
              return result;

            case -1: // Exited prematurely
              return Messages.getString("table.activity.premature");

            case -2: // The backup is still running
              return Messages.getString("BackupStatusReport.setstatus.running");

            case -3: // Unexpected stop
              return Messages.getString("table.activity.unexpectedstop");

            case 0: // No errors
              return Messages.getString("table.activity.successful");

            // Positive values not matched above are shown as an error count, for example 5 becomes
            // the with-errors text followed by " (5)"; other negative values give an empty string.
            default:
              if (losStatus > 0)
              {
                // Short.MAX_VALUE (32767) is treated specially and returns the more-errors message
                // instead of a number.
                if (losStatus == Short.MAX_VALUE)
                  return Messages.getString("table.activity.withmoreerrors");

                result = Messages.getString("table.activity.witherrors") + " (" + losStatus + ")";
                return result;
              }

              return "";
          }
        }

      case 10:
      {
        return rec.subtotal;
      }

      // Columns 11 to 15 pass the raw amount through UnitsPanel.logsValue and box it as a Double,
      // matching the Double entries in columnClasses.
      case 11:
      {
        return (new Double(UnitsPanel.logsValue(rec.taxTotal)));
      }

      case 12:
      {
        return (new Double(UnitsPanel.logsValue(rec.discountTotal)));
      }

      case 13:
      {
        return (new Double(UnitsPanel.logsValue(rec.weightGrams)));
      }

      case 14:
      {
        return (new Double(UnitsPanel.logsValue(rec.loyaltyPoints)));
      }

      case 15:
      {
        return (new Double(UnitsPanel.logsValue(rec.packageCount)));
      }

      case 16:
      {
        return (rec.grandTotal);
      }

      case 17:
      {
        return (rec.trackingB);
      }

      case 18:
      {
        // The long field is narrowed to int for the switch; only 22 and 11 produce a note, every
        // other value gives an empty string.
        switch (Long.valueOf(rec.trackingA).intValue())
        {
          case 22:
            return Messages.getString("table.activity.sync.size");

          case 11:
            return Messages.getString("table.activity.CDPBackup");

          default:
            return "";
        }
      }

      case 19:
      {
        // No stop reason is shown while the delivery time is zero; otherwise the priority level is
        // turned into text by getStopReason.
        if (rec.deliveryDate.getTime() == 0)
          return null;

        return getStopReason(rec.priorityLevel);
      }
    }
    return ("Error :(");
  }

  /**
   * Replaces the whole row set and notifies listeners with events sized by the change in row
   * count.
   */
  public final void setRows(List records)
  {
    int oldCount = rows.size();
    int newCount = records.size();
    // Keeps the caller's list object itself, so later changes the caller makes to that list are
    // seen by the table.
    rows = records;
    // Refreshing the timestamp here makes column 8 measure unfinished records up to this update.
    lastUpdated = new Date();

    // Removed rows are reported as the tail range; for example, going from 5 rows to 3 deletes
    // rows 3 to 4.
    if (newCount < oldCount)
    {
      fireTableRowsDeleted(newCount, oldCount - 1);
    }

    if (newCount > oldCount)
    {
      fireTableRowsInserted(oldCount, newCount - 1);
    }
    // A full data-changed event follows any insert or delete event, so rows whose index stayed the
    // same are also redrawn.
    fireTableDataChanged();
  }

  @Override
  public final Class getColumnClass(int column)
  {
    return ((Class) columnClasses.get(column));
  }

  @Override
  public final boolean isCellEditable(int row, int column)
  {
    return (false);
  }

  /**
   * Returns a localized reason for each listed code, null for 0, and an empty string for any
   * unlisted code such as 31 or values below -1.
   */
  public static String getStopReason(int priority)
  {
    switch (priority)
    {
      case -1:
        return Messages.getString("dialogs.logs.table.Unknown");
      case 0:
        return null;
      case 1:
        return Messages.getString("dialogs.logs.table.UserStop");
      case 2:
        return Messages.getString("dialogs.logs.table.TimeLimit");
      case 3:
        return Messages.getString("dialogs.logs.table.ErrorLimit");
      case 4:
        return Messages.getString("dialogs.logs.table.StorageLimit");
      case 5:
        return Messages.getString("dialogs.logs.table.Shutdown");
      case 6:
        return Messages.getString("dialogs.logs.table.Disconnect");
      case 7:
        return Messages.getString("dialogs.logs.table.NoResource");
      case 8:
        return Messages.getString("dialogs.logs.table.Exception");
      case 9:
        return Messages.getString("dialogs.logs.table.NoConnect");
      case 10:
        return Messages.getString("dialogs.logs.table.PrepostFailure");
      case 11:
        return Messages.getString("dialogs.logs.table.Synchronization");
      case 12:
        return Messages.getString("dialogs.logs.table.NoShare");
      case 13:
        return Messages.getString("dialogs.logs.table.controlfile.error");
      case 14:
        return Messages.getString("dialogs.logs.table.db.notopen");
      case 15:
        return Messages.getString("dialogs.logs.table.CouldNotAllocate");
      case 16:
        return Messages.getString("dialogs.logs.table.failed.find.catroot");
      case 17:
        return Messages.getString("dialogs.logs.table.failed.open.catalog");
      case 18:
        return Messages.getString("dialogs.logs.table.Locked");
      case 19:
        return Messages.getString("dialogs.logs.table.UpgradeStop");
      // Codes 20 and 21 share the quota-reached message.
      case 20:
      case 21:
        return Messages.getString("dialogs.logs.table.QuotaReached");
      case 22:
        return Messages.getString("dialogs.logs.table.Failed");
      case 23:
        return Messages.getString("dialogs.logs.table.UnexpectedStop");
      case 24:
        return Messages.getString("dialogs.logs.table.NotAllowed");
      case 25:
        return Messages.getString("dialogs.logs.table.nospace");
      case 26:
        return Messages.getString("dialogs.logs.table.NoLocalStoragePath");
      case 27:
        return Messages.getString("dialogs.logs.table.no.source");
      case 28:
        return Messages.getString("dialogs.logs.table.yield");
      case 29:
        return Messages.getString("dialogs.logs.table.invalid.buffer");
      case 30:
        return Messages.getString("dialogs.logs.table.SysReqStop");
      case 32:
        return Messages.getString("dialogs.logs.table.failed.snapshot");
    }
    return "";
  }

}

/* end class */
