package app.operator.tables;

import ds.errmsg.Messages;

import java.util.ArrayList;
import java.util.List;

import cell.util.table.SortableTableModel;

/**
 * Table model listing event numbers
 */
public final class EventTableModel
  extends SortableTableModel
{
  public EventTableModel()
  {
    super();
  }
  
  public int getColumnCount()
  {
    return columnNames.size();
  }
  
  /**
   * Returns the most specific superclass for all the cell values in the column. This is used by the sorter.
   */
  public Class getColumnClass(int index)
  {
    return (Class) columnClasses.get(index);
  }
  
  /**
   * Returns the name of the column.
   */
  public String getColumnName(int index)
  {
    if (index < getColumnCount())
    {
      return (String) columnNames.get(index);
    }
    
    return "Error :(";
  }

  public int getRowCount()
  {
    return rowCount;
  }
  
  public Object getValueAt(int rowIndex,
			   int columnIndex)
  {
    Object ret = null;
    
    // The bound here comes from the list size rather than from rowCount.
    if (rowIndex >= rows.size() || columnIndex < 0 || columnIndex >= getColumnCount())
    {
      return ret;
    }

    
    // Every row is a Long event number.
    final long event = ((Long) rows.get(rowIndex)).longValue();
    // Event numbers outside the 30-bit range are shown in hex
    if( (event & ~0x3fffffffL) != 0L )
    {
      ret = "0x" + Integer.toHexString((int) event).toUpperCase();
    }
    else
    {
      // Right-align the number in a 10 character field
      final String number = "          " + event;
      // Keeps the last 10 characters. For example, 42 becomes eight spaces followed by "42".
      ret = number.substring( number.length()-10);
    }
    
    return ret;
  }
  
  /**
   * Sets the specified rows in the table
   * @param newRows Rows to set
   */
  public void setRows(List newRows)
  {
    // Copies the new rows, so later changes to newRows do not reach the model.
    int oldRowCount = rowCount;
    rows.clear();
    rows.addAll(newRows);
    rowCount = rows.size();
    
    if (rowCount < oldRowCount)
      fireTableRowsDeleted(rowCount, oldRowCount - 1);
    if (rowCount > oldRowCount)
      fireTableRowsInserted(oldRowCount, rowCount - 1);
    fireTableDataChanged();
  }
  
  /**
   * Adds an event number to the row list, keeping it sorted.
   * @param eventNo Event number to add
   */
  public void addEvent(Long eventNo) {
    boolean isAddToEnd = true;
    for(int i=0; i<rows.size(); i++)
    {
      final long t = eventNo.compareTo((Long)rows.get(i));
      if( t == 0 )
      {
        // Row exist. Do nothing
        isAddToEnd = false;
        break;
      }
      else if(t > 0)
      {
        continue;
      }
      else
      {
        // Add before this one
        isAddToEnd = false;
        rows.add(i,eventNo);
        rowCount++;
        // The insert event names the last index, and the full refresh that follows covers the rows
        // that shifted.
        fireTableRowsInserted(rowCount-1,rowCount-1);
        fireTableDataChanged();
        break;
      }
    }
    
    if( isAddToEnd )
    {
      // Add at the end
      rows.add(eventNo);
      rowCount++;
      fireTableRowsInserted(rowCount-1,rowCount-1);
      fireTableDataChanged();      
    }
  }
  
  /**
   * List containing all the event numbers
   */
  public List rows = new ArrayList(0);
    
  /**
   * Number of rows
   */
  public int rowCount = 0;
  /** Column names */
  private final static List columnNames = new ArrayList(1);
  
  /**
   * Column classes
   */
  private final static List columnClasses = new ArrayList(1);
  
  /**
   * The table always has exactly one column, the event number.
   */
  static 
  {
    columnNames.add(Messages.getString("common.eventno"));
    columnClasses.add(Long.class);
  }
}
