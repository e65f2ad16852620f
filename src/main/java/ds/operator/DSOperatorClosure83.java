/*
 * Runnable that reloads the operator's monitor table from a record's responses while keeping the
 * user's row selection. It first saves the sequence numbers of the selected rows and the selected
 * column, then switches the table between its status and event monitors if needed, filters and
 * loads the responses, and sorts. It then reselects rows by matching sequence numbers, because
 * reloading and sorting can move rows to new positions. Any exception goes to ExceptionHandler.
 */
package ds.operator;

import wire.api.DatedRecord;
import wire.api.NullRecordD;
import ds.errmsg.ExceptionHandler;
import app.operator.tables.MonitorTable;
import ds.operator.tables.monitor.MonitorTableModel;

import java.util.Iterator;
import java.util.List;

// subclass used for refreshing the monitor table while keeping the selection
final class DSOperatorClosure83 implements Runnable
{
  private NullRecordD record;
  /**
   * True puts the table on its status monitor and false on its event monitor, but only when this
   * differs from the current suppressed state.
   */
  private boolean flag;
  private DSOperator operator;

  DSOperatorClosure83(DSOperator operator, NullRecordD record, boolean keeplow) {
    this.operator = operator;
    this.record = record;
    flag = keeplow;
  }

  @Override
  public final void run() {
    try
    {
      //save selection and position
      int[] selectedRows = operator.table.getSelectedRows();
      int colno = operator.table.getSelectedColumn();
      // Rows are remembered by sequence number rather than by index, since an index can point at a
      // different record once the table is reloaded and sorted.
      long[] nos = null;
      if (selectedRows != null && selectedRows.length > 0)
      {
        if (operator.table.getRowCount() > 0)
        {
          nos = new long[selectedRows.length];
          for (int i = 0; i < selectedRows.length; i++)
          {
            nos[i] = (int) operator.monitorTable.getDetail(
						    selectedRows[i]).sequence;
          }
        }
      }
      MonitorTable mt = operator.monitorTable;
      List dl = record.responses;
      boolean keeplow = flag;
      // The monitor swap and structure refresh run only when the suppressed state changes, so
      // repeated refreshes with the same flag skip them.
      if (mt.suppressed != keeplow)
      {
        mt.suppressed = keeplow;
        if (mt.suppressed) mt.setMonitor(mt.statusMonitor);
        else mt.setMonitor(mt.eventMonitor);
        mt.fireTableStructureChanged();
        mt.refresh();
      }
      MonitorTableModel model =
        (MonitorTableModel)mt.getTableModel();
      if (!mt.ascending || !mt.enabled)
      {
        // Removal goes through the iterator, which edits the record's responses list in place
        // without a ConcurrentModificationException.
        for (Iterator it = dl.iterator(); it.hasNext();)
        {
          DatedRecord dr = (DatedRecord)it.next();
          if (dr.offset == 109L && !mt.ascending)
            it.remove();
          else if (dr.offset == 130L && !mt.enabled)
            it.remove();
        }
      }
      model.setRecords(dl);
      mt.sortRows();
      if (mt.getSelectedIndex() >= 0)
      {
        mt.setSort(mt.getSelectedIndex(), mt.sortOrder);
      }
      mt.fireTableDataChanged();
      //restore selection and position
      if (selectedRows != null)
      {
        for (int i = 0; i < selectedRows.length; i++)
        {
          int row = -1;
          for (int j = 0; j < operator.monitorTable.getRowCount(); j++)
          {
            if (nos[i] == operator.monitorTable.getDetail(j).sequence)
            {
              row = j;
              break;
            }
          }
          if (row >= 0)
          {
            // With toggle set to true, each matched row is added to the selection instead of
            // replacing it; saved rows whose sequence no longer appears are skipped.
            operator.table.changeSelection(row, colno, true, false);
          }
        }
      }

    } catch (Exception e) {
	ExceptionHandler.printException(e);
    }
  }
}
