/*
 * A read-only table model of set types and chain lengths. Each row is a PairLongRecord whose low
 * value is the set type id and whose high value is shown as the chain length. The icon and name
 * for the type come from the static lookups in DeltaChainSourceTable. setRows replaces the row
 * list and fires a full data-changed event.
 */
package ds.operator.dialogs.deltachain;

import wire.api.PairLongRecord;

import ds.errmsg.Messages;

import cell.util.table.SortableTableModel;

import java.util.ArrayList;

public final class DeltaChainInfoTableModel
  extends SortableTableModel
{
  private ArrayList rows = new ArrayList(0);
  private static String[] columnNames = new String[] {
      "", 
      Messages.getString("delta.chain.detail.table.settype"), 
      Messages.getString("delta.chain.detail.table.chainlength")
  };
  private Class[] columnClasses = new Class[] {
      javax.swing.ImageIcon.class, java.lang.String.class, java.lang.Long.class
  };
  

  public DeltaChainInfoTableModel() {}
  

  public final int getRowCount()
  {
    return rows.size();
  }
  
  public final String getColumnName(int column)
  {
    if (column < getColumnCount()) {
      return columnNames[column];
    }
    return "Error :("; }
  
  public final int getColumnCount() { return columnNames.length; }
  
  public final Object getValueAt(int row, int col)
  {
    // Out-of-range columns and rows past the end return null instead of throwing.
    if ((row >= rows.size()) || (col < 0) || (col >= getColumnCount())) {
      return null;
    }
    PairLongRecord r = (PairLongRecord)rows.get(row);
    switch (col) {
    case 0: 
      return DeltaChainSourceTable.getIconForType(r.low);
    case 1: 
      return DeltaChainSourceTable.getTypeName(r.low);
    case 2: 
      // Autoboxed to Long, matching the class declared for column 2.
      return r.high;
    }
    return "Error :(";
  }
  

  public final void setRows(ArrayList newRows)
  {
    // The list is stored by reference, so later changes the caller makes to it show through on the
    // next repaint.
    rows = newRows;
    fireTableDataChanged();
  }
  
  public final boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return false;
  }
  
  public final Class getColumnClass(int c)
  {
    return columnClasses[c];
  }
}
