package ds.operator.dialogs.lockschedule;

import wire.api.LabelRecord6;

import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

/**
 * Table model listing lock schedules by name.
 */
public final class LockScheduleTableModel extends SortableTableModel
{
  private ArrayList rows = new ArrayList(0);

  private static final String columnNames[] = { Messages.getString("lock.schedule.table.name") };

  private final Class columnClasses[] = { String.class };


  /*
   * get the requested row or null if invalid
   */
  public LabelRecord6 getRow(int nRow)
  {
    // Rows past the end yield null rather than an exception.
    if (nRow >= rows.size())
    {
      return null;
    }
    else
    {
      return (LabelRecord6) rows.get(nRow);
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
    // Indexes past the last column get a placeholder text instead of an exception.
    if (nColumn < getColumnCount())
    {
      return columnNames[nColumn];
    }
    else
    {
      return "Error :(";
    }
  }

  public int getColumnCount()
  {
    return columnNames.length;
  }

  /*
   * get the value at a (row, column)
   */
  public Object getValueAt(int nRow, int nColumn)
  {
    // Out-of-range cells return null so the renderer shows an empty cell.
    if ((nRow >= rows.size()) || (nColumn < 0) || (nColumn >= getColumnCount()))
    {
      return null;
    }

    LabelRecord6 row = (LabelRecord6) rows.get(nRow);

    switch (nColumn)
    {
    case 0:
      // The only column shows the schedule's label.
      return row.label;
    default:
      return "Error :(";
    }
  }

  /*
   * set the rows to be shown in this table model
   */
  public void setRows(ArrayList rows)
  {
    // The list is kept by reference; the caller must call this again after changing it to refresh
    // views.
    this.rows = rows;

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
    return false;
  }
}
