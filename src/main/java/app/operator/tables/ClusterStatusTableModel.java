/*
 * Table model for a cluster status table built from TransferRecord objects, one per node, followed
 * by a totals row. setRows copies the caller's list into the model's own list and sorts it by
 * transferId. It then sums the numeric fields of every record into a new record labelled as the
 * total and appends it. getValueAt maps each column to a record field, turning the route code into
 * a localized state and shifting size fields right by 10 bits, so sizes show as the stored value
 * divided by 1024.
 */
package app.operator.tables;

import wire.api.TransferRecord;

import ds.errmsg.Messages;

import util.DSUtils;
import util.DateValue;

import java.util.ArrayList;
import java.util.Comparator;

import cell.util.table.SortableTableModel;

/**
 *Table model class for cluster status table
 */
public final class ClusterStatusTableModel extends SortableTableModel {
  
  private ArrayList rows  =new ArrayList(0);
  private int rowCount = 0;
  private static String[] columnNames = {      
      Messages.getString("clusterstatus.table.id"), 
      Messages.getString("clusterstatus.table.address"), 
      Messages.getString("clusterstatus.table.status"),
      Messages.getString("clusterstatus.table.starttime"),
      Messages.getString("clusterstatus.table.inspeed"),
      Messages.getString("clusterstatus.table.outspeed"),
      Messages.getString("clusterstatus.table.activities"),
      Messages.getString("clusterstatus.table.libfiles"),
      Messages.getString("clusterstatus.table.libsize"),
      Messages.getString("clusterstatus.table.deltafiles"),
      Messages.getString("clusterstatus.table.deltasize"),
      Messages.getString("clusterstatus.table.regularfile"),
      Messages.getString("clusterstatus.table.regularsize"),
      Messages.getString("clusterstatus.table.totalfiles"),
      Messages.getString("clusterstatus.table.totalsize"),
      Messages.getString("clusterstatus.table.physicalsize"),
      Messages.getString("clusterstatus.table.newlibfiles"),
      Messages.getString("clusterstatus.table.newlibsize")      
  };
  
  private Class[] columnClasses = {Long.class, String.class, String.class,String.class,Long.class,Long.class,Long.class,Long.class,Long.class,Long.class,Long.class,Long.class,Long.class,Long.class,Long.class,Long.class,Long.class,Long.class,Long.class,Long.class,Long.class,Long.class,Long.class,Long.class,Long.class };
  
  /** Constructor */
  public ClusterStatusTableModel(){
    
  }
  
  public final TransferRecord getRow(int row) {
    if (row >= rowCount)
      return null;
    return (TransferRecord)rows.get(row);
  }
  
  public final int getRowCount() {
    return rowCount;
  }
  public final String getColumnName(int columnIndex) {
    if (columnIndex < getColumnCount())
      return (String)columnNames[columnIndex];
    else
      return "Error :(";
    
  }
  
  public final int getColumnCount() {
    return columnNames.length;
  }
    
  public final Object getValueAt(int rowIndex, int columnIndex) {
    // Indices out of range return null. The totals row is at index rowCount - 1.
    if (rowIndex >= rowCount || columnIndex < 0 || columnIndex >= getColumnCount())
      return null;
    
    TransferRecord transferRecord = (TransferRecord)rows.get(rowIndex);
    Object ret;
    switch (columnIndex) {
      case 0:// Id
        // A transferId of zero or less leaves the Id cell empty.
        if (transferRecord.transferId > 0)
          ret = new Long(transferRecord.transferId);
        else
          ret = null;
        break;
      case 1:// Address
        ret = transferRecord.sourceAccount;
        break;
      case 2:// Status
        // Route codes 1 to 6 map to localized state labels, and any other code leaves the cell
        // empty.
        switch (transferRecord.routeCode) {
          case 1:
            ret = Messages.getString("clusterstatus.unconnected");
            break;
          case 2:
            ret = Messages.getString("clusterstatus.searching");
            break;
          case 3:
            ret = Messages.getString("clusterstatus.leaf");
            break;
          case 4:
            ret = Messages.getString("clusterstatus.director");
            break;
          case 5:
            ret = Messages.getString("clusterstatus.leaf_stopping");
            break;
          case 6:
            ret = Messages.getString("clusterstatus.director_stopping");
            break;
          default:
            ret = null;
        }
        break;
      case 3:// Start time
        if (transferRecord.scheduledDate != null)
          ret = new DateValue(transferRecord.scheduledDate.getTime());
        else
          ret = null;
        break;
      case 4:// In speed
        ret = transferRecord.fee;
        break;
      case 5: // Out speed
        ret = transferRecord.amount;
        break;
      case 6:// Activities
        ret = new Long(transferRecord.retries);
        break;
      case 7:// Library files
        ret = transferRecord.startOffset;
        break;
      case 8:// Library size
        // Shifting right by 10 divides by 1024 and drops the remainder for non-negative values:
        // 5120 shows as 5 and 1023 as 0.
        ret = new Long((transferRecord.endOffset) >> 10);
        break;
      case 9:// Delta files
        ret = transferRecord.reference;
        break;
      case 10:// Delta size
        ret = new Long((transferRecord.batchTotal) >> 10);        
        break;
      case 11:// Regular files
        ret = transferRecord.hashValue;
        break;
      case 12:// Regular size
        ret = new Long((transferRecord.extraOne) >> 10);
        break;
      case 13:// Total files
        // Total files adds the three file counts of the same record.
        ret = new Long(transferRecord.startOffset + transferRecord.reference + transferRecord.hashValue);
        break;
      case 14: //Total size
        // The three sizes are added before the shift, so their remainders are not lost. For
        // example, 1536 + 1536 + 0 = 3072 shows as 3, while the two separate size columns each
        // show 1.
        ret = new Long(transferRecord.endOffset + transferRecord.batchTotal + transferRecord.extraOne) >> 10;
        break;
      case 15:// Physical size
        ret = new Long(transferRecord.extraTwo >> 10);
        break;
      case 16://New library files
        ret = transferRecord.extraThree;
        break;
      case 17://New library size
        ret = new Long(transferRecord.extraFour >> 10);
        break;
      default:
        ret = null;
    }
    return ret;
  }
  
  public final void setRows(ArrayList rows) {
    int oldRowCount = rowCount;
    
    // The model's own list is cleared and refilled, so the sort below neither keeps nor reorders
    // the caller's list. Rows are then ordered ascending by transferId, with the difference of two
    // ids cast to int as the comparison result.
    this.rows.clear();
    this.rows.addAll(rows);
    
    //Sort the data in ascending order
    DSUtils.sortList(this.rows, new Comparator(){
      public final int compare(Object x, Object y){
        TransferRecord obj1 = (TransferRecord) x;
        TransferRecord obj2 = (TransferRecord) y;
        return (int) (obj1.transferId  - obj2.transferId);
      }      
    });
    
    //Add total
    TransferRecord total = new TransferRecord();
    // The totals row is a fresh record whose address column carries the localized total label. It
    // is appended after sorting, so it follows every node record.
    total.sourceAccount = Messages.getString("clusterstatus.table.total");

    // Speeds, activity counts, file counts and sizes are summed over every record. The Id and
    // Status cells of the totals row come from whatever new TransferRecord() sets.
    for(int i=0;i<this.rows.size();i++)
    {
      TransferRecord obj = (TransferRecord) this.rows.get(i);
      total.amount += obj.amount;
      total.fee += obj.fee;
      total.retries += obj.retries;
      total.startOffset += obj.startOffset;
      total.endOffset += obj.endOffset;
      total.reference += obj.reference;
      total.batchTotal += obj.batchTotal;
      total.hashValue += obj.hashValue;
      total.extraOne += obj.extraOne;
      total.extraTwo += obj.extraTwo;
      total.extraThree += obj.extraThree;
      total.extraFour += obj.extraFour;
    }    
    this.rows.add(total);
    // rowCount includes the totals row, so n records give n + 1 rows and an empty list still gives
    // one row.
    rowCount = this.rows.size();
    
    // The previous count also included its totals row, so the delete or insert ranges compare like
    // with like.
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
