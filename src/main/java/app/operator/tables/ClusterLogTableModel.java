/*
 * Table model for a read-only log table built from SessionRecord6 entries. Each row shows a
 * severity icon, a timestamp, a system id, an address, an event number and the entry text. setRows
 * takes the caller's list as it is and fires the table events, and getValueAt converts one record
 * field per column.
 */
package app.operator.tables;

import wire.api.SessionRecord6;

import ds.errmsg.Messages;
import ds.pictures.IconCatalog;

import util.DateValue;

import java.util.ArrayList;

import javax.swing.ImageIcon;

import cell.util.table.SortableTableModel;

/**
 * Table model for the cluster log
 */
public final class ClusterLogTableModel extends SortableTableModel {

  
  private ArrayList rows  =new ArrayList(0);
  private int rowCount = 0;
  private static String[] columnNames = {"",  
      Messages.getString("table.clusterlog.time"),
      Messages.getString("table.clusterlog.systemid"), 
      Messages.getString("table.clusterlog.ipaddress"),
      Messages.getString("common.eventno"),
      Messages.getString("table.clusterlog.text")};
  /**
   * getColumnClass indexes this array directly, so a column index past its end throws.
   */
  private Class[] columnClasses = {ImageIcon.class, String.class, Long.class, String.class, Long.class,String.class };
  
  public final int getRowCount() {
    return rowCount;
  }
  
  public final String getColumnName(int columnIndex) {
    if (columnIndex < getColumnCount())
      return columnNames[columnIndex];
    else
      return "Error :(";    
  }
  
  public final int getColumnCount() {
    return columnNames.length;
  }
  
  public final Object getValueAt(int rowIndex, int columnIndex) {
    
    Object ret = null;
    if (rowIndex > rowCount || columnIndex < 0 || columnIndex >= this.getColumnCount())
      return ret;
    
    SessionRecord6 sessionRecord = (SessionRecord6)rows.get(rowIndex);
    
    switch (columnIndex) {
      case 0:
        // kind 0 shows the information icon, kind 1 the warning icon, and any other value the
        // error icon.
        if (sessionRecord.kind == 0) {
          ret = IconCatalog.tableInformation;
        } else if (sessionRecord.kind == 1) {
          ret = IconCatalog.tableWarning;
        } else {
          ret = IconCatalog.tableError;
        }
        break;
      case 1:
        // Wrapped in DateValue from its millisecond time. createdDate must not be null here,
        // because getTime is called on it.
        ret = new DateValue(sessionRecord.createdDate.getTime());
        break;
      case 2:
        ret = new Long(sessionRecord.orderNumber);
        break;
      case 3:
        ret = sessionRecord.bodyText;
        break;
      case 4:
        // Any bit set above the low 30 bits, a negative value included, switches to hex of the low
        // 32 bits. So 1073741823 prints in decimal, 1073741824 prints as 0x40000000 and -1 as
        // 0xFFFFFFFF; smaller values stay numeric as a Long.
        final long evNo = sessionRecord.batchNumber;
        // Event numbers outside the 30-bit range are shown in hex
        if( (evNo & ~0x3fffffffL) != 0L ) {
          ret = new StringBuilder("0x").append( Integer.toHexString((int) evNo).toUpperCase()).toString();
        } else {
          ret = new Long(evNo);
        }
        break;
      case 5:
        ret = sessionRecord.titleText;
        break;
       
    }
    return ret;
  }
  
  /**
   * The caller's list becomes the backing list. Insert or delete events cover only the changed
   * tail of rows, and then a full data-changed event is fired.
   */
  public final void setRows(ArrayList rows) {
    int oldRowCount = rowCount;
    rowCount = rows.size();
    this.rows = rows;
    if (rowCount < oldRowCount) {
      fireTableRowsDeleted(rowCount, oldRowCount - 1);
    }
    if (rowCount > oldRowCount) {
      fireTableRowsInserted(oldRowCount, rowCount - 1);
    }
    fireTableDataChanged();
  }
  
  public final Class getColumnClass(int columnIndex) {
      return columnClasses[columnIndex];
  }
  
  public final boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

}
