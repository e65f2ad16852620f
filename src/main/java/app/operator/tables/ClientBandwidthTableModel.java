/*
 * Backs a Swing table of per-client transfer limits that has a checkbox column. The checkbox state
 * lives in the selected array, indexed in step with the rows list. Callers replace the whole list
 * through setRows, which carries checked rows over by their lastLogin value. The select, deselect
 * and invert helpers change only the first rowCount flags, then fire a full data change. Cell
 * values are read field by field from each AddressRecord, and each of the two amount columns picks
 * between two TransferAmount forms.
 */
package app.operator.tables;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import ds.util.dstype.TransferAmount;
import wire.api.AddressRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;

public final class ClientBandwidthTableModel extends SortableTableModel
{
  private int rowCount;
  /**
   * Checkbox state, one flag per row index. It starts with 100 slots, and setRows grows it to
   * rowCount + 1 when it is too short, so flags past rowCount hold old values that the loops skip.
   */
  public boolean [] selected;
  private ArrayList rows;
  public ArrayList entries;

  private static String [] columnNames =
  {
    "",
    Messages.getString("common.clientno"),
    Messages.getString("common.customername"), 
    Messages.getString("common.accountno"), 
    Messages.getString("table.clientsbandwidth.tosystem"), 
    Messages.getString("table.clientsbandwidth.fromsystem")
  };
  
  private static String unlimitedText = Messages.getString("common.unlimited"); //$NON-NLS-1$
  private static String kilobytesPerSecondText = Messages.getString("common.kilobytespersecond"); //$NON-NLS-1$
  
  private Class [] columnClasses =
  {
    Boolean.class,
    String.class,
    String.class,
    String.class,
    Number.class,
    Number.class
  };
  {
    rowCount = 0;
    selected = new boolean[100];
    
    rows = new ArrayList(0);
    entries = new ArrayList(0);
  }

  public final AddressRecord getRow(int r)
  {
    // An index at or beyond rowCount returns null instead of reading the list.
    if (r >= rowCount) return null;

    return (AddressRecord) rows.get(r);
  }

  public final void deselectAll()
  {
    for (int i = 0; i < rowCount; i++)
    {
      selected[i] = false;
    }

    fireTableDataChanged();
  }

  public final void selectAll()
  {
    for (int i = 0; i < rowCount; i++)
    {
      selected[i] = true;
    }

    fireTableDataChanged();
  }

  public final void invertSelection()
  {
    for (int i = 0; i < rowCount; i++)
    {
      selected[i] = !selected[i];
    }

    fireTableDataChanged();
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

    AddressRecord row = (AddressRecord) rows.get(r);

    switch (c)
    {
      case 0:
        return selected[r];
      case 1:
        return row.country;
      case 2:
        return row.firstName;
      case 3:
        return row.lastName;
      // When hits is zero, the amount is built from rating with the unlimited and per-second
      // labels; otherwise zipCode alone is wrapped. Column 5 follows the same rule with visits,
      // bonus and nickname.
      case 4:
        if (row.hits == 0)
          return new TransferAmount(row.rating, unlimitedText, kilobytesPerSecondText);
        else
          return new TransferAmount(row.zipCode);
      case 5:
        if (row.visits == 0)
          return new TransferAmount(row.bonus, unlimitedText, kilobytesPerSecondText);
        else
          return new TransferAmount(row.nickname);
    }

    return "Error :(";
  }

  public final void setRows(ArrayList selected)
  {
    // remember the keys of the checked rows so the selection survives the reload
    BitSet save = new BitSet();
    for (int i = 0; i < rowCount; i++)
      if (this.selected[i])
        save.set((int) ((AddressRecord)rows.get(i)).lastLogin);
    
    int oldRowCount = rowCount;
    rowCount = selected.size();
    rows = selected;
    
    if (this.selected.length < rowCount)
      this.selected = new boolean[rowCount + 1];
    // Clears only the live range, so a checked row is restored only when its key matches one saved
    // above.
    Arrays.fill(this.selected, 0, rowCount, false);

    for (int i = 0; i < rowCount; i++)
      if (save.get((int) ((AddressRecord)rows.get(i)).lastLogin))
        this.selected[i] = true;
    
    // Row events cover just the size difference: going from 5 rows to 3 reports rows 3 to 4 as
    // deleted. The final data-changed event then repaints every remaining row.
    if (rowCount < oldRowCount)
      fireTableRowsDeleted(rowCount, oldRowCount - 1);
    if (rowCount > oldRowCount)
      fireTableRowsInserted(oldRowCount, rowCount - 1);
    fireTableDataChanged();
  }

  @Override
  public final Class getColumnClass(int c)
  {
    // The Boolean class of column 0 lets JTable draw a checkbox, and columns 4 and 5 are declared
    // as Number.
    return columnClasses[c];
  }

  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex)
  {
    if (columnIndex == 0) return true;
    else return false;
  }

  @Override
  public final void setValueAt(Object value, int r, int c)
  {
  	if (c == 0)
  	{
  		// Only the checkbox column is stored, and the value must be a Boolean, which is what the
  		// checkbox editor supplies.
  		selected[r] = (boolean) ((Boolean)value);
  	}      
  }
}
