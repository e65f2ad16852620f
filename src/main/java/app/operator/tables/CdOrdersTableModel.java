/*
 * Table model for a read-only, twelve-column table of ProfileRecord5 objects, one per row. setRows
 * installs the caller's list and fires change events. getValueAt turns record fields into display
 * values: a parsed Date, a localized status or option label, or the raw number. The order of
 * columnNames, columnClasses and the getValueAt switch must stay in step.
 */
package app.operator.tables;

import wire.api.ProfileRecord5;

import ds.errmsg.Messages;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import cell.util.table.SortableTableModel;

/**
 * Table model class for cd order table
 */
public final class CdOrdersTableModel extends SortableTableModel {

  
  private ArrayList rows  =new ArrayList(0);
  private int rowCount = 0;
  private static String[] columnNames = {
      Messages.getString("common.id"), Messages.getString("common.clientno"),
      Messages.getString("table.cdorders.backupset"),
      Messages.getString("table.cdorders.timeissued"), Messages.getString("table.cdorders.status"),
      Messages.getString("table.cdorders.media"), Messages.getString("table.media.type"),
      Messages.getString("table.media.options"), Messages.getString("table.media.files"),
      Messages.getString("table.media.filesfailed"), Messages.getString("table.media.buffer"),
      Messages.getString("table.media.sysid") };
  /**
   * One formatter per model, used by getValueAt to turn the issued-time text back into a Date for
   * the Date-typed column.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
  private Class[] columnClasses = { Long.class, String.class, String.class, Date.class,
      String.class, Long.class, String.class, String.class, Long.class, Long.class, String.class,
      Long.class }; 
  
  static {
    String[] mediaStrings ={
        Messages.getString("table.media.cd"),
        Messages.getString("table.media.dvd"),
        Messages.getString("table.media.tape"),
        Messages.getString("table.media.disk")
    };
  }
  
  public final ProfileRecord5 getRow(int row) {
    if (row >= rowCount)
      return null;
    return (ProfileRecord5)rows.get(row);
  }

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
    
  /**
   * Cells that no case below assigns stay null and render empty.
   */
  public final Object getValueAt(int rowIndex, int columnIndex) {
    ProfileRecord5 rcd;
    
    Object ret = null;
    if (rowIndex > rowCount || columnIndex < 0 || columnIndex >= this.getColumnCount())
      return ret;
   rcd =  (ProfileRecord5) rows.get(rowIndex);
   
   switch(columnIndex){
   case 0: ret = rcd.userId; break;
   case 1: ret = rcd.bio; break;
   case 2: ret = rcd.region; break;
   // The issued time is held as text in the record's email field and parsed with dateFormat. Text
   // that does not match the pattern shows the current time rather than failing the render.
   case 3: try{
     ret =dateFormat.parse(rcd.email);
   } catch(ParseException e){
     ret = new Date();}
   break;
   case 4: 
           // Rank codes -4 to 6, 999 and 888 map to localized status labels, and any other code
           // shows an empty string. For example, rank 2 shows the purchased label and rank 7 shows
           // nothing.
           switch(rcd.rank){
           case -1:  ret = Messages.getString("cdorders.status.rejected"); break;
           case 0:  ret = Messages.getString("cdorders.status.checking"); break;
           case 1:  ret = Messages.getString("cdorders.status.confirmpurchase"); break;
           case 2:  ret = Messages.getString("cdorders.status.purchased"); break;
           case 3:  ret = Messages.getString("cdorders.status.writingtobuffer"); break;
           case 4:  ret = Messages.getString("cdorders.status.finished"); break;
           case 5:  ret = Messages.getString("cdorders.status.mailed"); break;
           case 6:  ret = Messages.getString("cdorders.status.interrupted"); break;
           case -2: ret = Messages.getString("cdorders.status.abnormal"); break;
           case -3: ret = Messages.getString("cdorders.status.deleting"); break;
           case -4: ret = Messages.getString("cdorders.status.markmailed");break;
           case 999: ret = Messages.getString("cdorders.status.readyconfirm");break;
           case 888: ret = Messages.getString("cdorders.status.stopconfirm");break;
           default: ret= "";
           }
           break;
   // tier is wrapped in a Long to match the Long class declared for this column.
   case 5: ret = new Long(rcd.tier); break;
   case 6: ret = rcd.country; break;
   // Any nonzero birthday selects the selective label, and zero selects the snapshot label.
   case 7: if(rcd.birthday != 0)
           {
             ret = Messages.getString("cdorders.options.selective"); 
           }
           else
           {
             ret = Messages.getString("cdorders.options.snapshot"); 
           }
           break;
   case 8: ret = rcd.lastSeen; break;
   case 9: ret = rcd.created; break;
   case 10: ret = rcd.avatar; break;
   // Only a positive points value is shown. Zero or a negative value leaves the cell null, so it
   // renders empty.
   case 11: if(rcd.points > 0)
     ret = rcd.points;
   break;
   }
   return ret;
  }
  
  /**
   * Stores the caller's list itself as the backing store. Shrinking from 5 to 3 rows fires
   * rowsDeleted(3, 4), and growing from 3 to 5 fires rowsInserted(3, 4). A full data-changed event
   * always follows, so every cell is redrawn.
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
