/*
 * Turns a list of LevelRecord buckets into a read-only statistics table with one row per bucket
 * and a final totals row. setItems keeps the list, zeroes and re-sums the shared totals record,
 * and fires row and data events. getValueAt computes each cell from the bucket or the totals:
 * counts, megabyte sizes by shifting right 20 bits, percentages against the column total or
 * another field, and plain ratios that fall back to 0 on a zero denominator. getBucket and getItem
 * expose the same row-to-record mapping through BucketSource.
 */
package ds.operator.tables.statscan;

import wire.api.LevelRecord;
import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

public final class StatisticsTableModel
	extends	SortableTableModel
	implements BucketSource
{

	public StatisticsTableModel()
	 {}

	public LevelRecord getItem(int i)
	 {
	  return getBucket(i);
	 }

	public LevelRecord getBucket(int i)
	 {
	  // The extra last row, and any index beyond it, maps to the totals record.
	  if (i >= rowCount)
		return(totals);
	  else
		return((LevelRecord)items.get(i));
	 }
    
    public int getRowCount()
     { return(rowCount + 1); }
    
    public String getColumnName(int col)
	{
	 if (col < getColumnCount())
	  return(columnNames[col]);
	 return("Error :(");
	}
    
    public int getColumnCount()
    	{ return(columnNames.length);}
    
    public Object getValueAt(int row,int col)
    	{
    	 LevelRecord item;
    	 
    	 // The totals row (row == rowCount) is accepted; anything higher, or a column outside the
    	 // header range, gives null.
    	 if (row <= rowCount && col >= 0 && col < getColumnCount())
    	  {
    	   item = (row < items.size()) ? (LevelRecord)items.get(row) : totals;
    	   switch(col)
    	    {
    	     case  0 : return(new Long(item.endOffset));
    	     // Example: endOffset 40 against a total of 160 gives ratio(4000, 160) = 25.0 percent.
    	     case  1 : return(new Float(ratio(100 * item.endOffset,totals.endOffset)));
    	     // Bytes shift down 20 bits to whole megabytes, dropping any remainder.
    	     case  2 : return(new Long(item.maxValue >> 20));
    	     case  3 : return(new Float(ratio(100 * item.maxValue,totals.maxValue)));
    	     case  4 : return(new Long(item.sampleCount));
    	     case  5 : return(new Float(ratio(100 * item.sampleCount,item.endOffset)));
    	     case  6 : return(new Long(item.droppedCount));
    	     case  7 : return(new Float(ratio(100 * item.droppedCount,item.endOffset)));
    	     case  8 : return(new Long(item.pendingCount >> 20));
    	     case  9 : return(new Float(ratio(100 * item.pendingCount,item.maxValue)));
    	     case 10 : return(new Long(item.readyCount));
    	     case 11 : return(new Float(ratio(100 * item.readyCount,item.endOffset)));
    	     case 12 : return(new Long(item.failedCount >> 20));
    	     case 13 : return(new Float(ratio(100 * item.failedCount,item.maxValue)));
    	     case 14 : return(new Float(ratio(item.skippedCount,item.endOffset)));
    	     // A plain ratio, not a percentage. Example: retriedCount 30 and readyCount 12 give
    	     // 2.5.
    	     case 15 : return(new Float(ratio(item.retriedCount,item.readyCount)));
    	     case 16 : return(new Float(ratio(item.queuedCount,item.readyCount)));
    	     case 17 : return(new Long(item.activeCount));
    	    }    	  
    	  }
    	 else
    	  return(null);	
		// Unreachable for valid columns, since cases 0 to 17 cover all 18 headers.
		return("Error :(");
    	}
    
    private static final float ratio(long num,long denom)
     { return(denom != 0 ? (float)num / denom : 0); }
    
    /**
     * Stores the caller's list itself, so its elements must all be LevelRecord objects for the
     * cast loop below.
     */
    public void setItems(ArrayList new_items)
     {
      int old_len = rowCount;
      rowCount = new_items.size();
      items = new_items;
    
      // The totals object is shared with getTotal callers and reused, so zeroing it here resets
      // their view as well.
      totals.activeCount = totals.pendingCount = totals.readyCount =
      totals.failedCount = totals.skippedCount = totals.retriedCount =
      totals.maxValue    = totals.sampleCount  = totals.droppedCount =
      totals.queuedCount = totals.doneCount    = totals.totalCount =
      totals.endOffset   = totals.minValue     = 0;
      totals.scale		 = 0;
      
      for (LevelRecord item : (ArrayList<LevelRecord>)items)
       {
     	totals.endOffset   += item.endOffset;
    	totals.droppedCount+= item.droppedCount;
        totals.failedCount += item.failedCount;
        totals.queuedCount += item.queuedCount;
        totals.maxValue    += item.maxValue;
        totals.sampleCount += item.sampleCount;
        totals.pendingCount+= item.pendingCount;
        totals.readyCount  += item.readyCount;
        totals.skippedCount+= item.skippedCount;
        totals.retriedCount+= item.retriedCount;
        totals.activeCount += item.activeCount;
		totals.minValue    += item.minValue;
		totals.doneCount   += item.doneCount;
		totals.totalCount  += item.totalCount;
		totals.scale	   += item.scale;
       }
      
      // Example: shrinking from 4 buckets to 1 fires deletion of rows 1 to 3. The final
      // data-changed event then refreshes everything, including the totals row.
      if (rowCount < old_len)
       fireTableRowsDeleted(rowCount,old_len - 1);  		 	
      if (rowCount > old_len)
     	fireTableRowsInserted(old_len,rowCount - 1);	
      fireTableDataChanged();
     }
  
    public Class getColumnClass(int columnIndex)
     {  return(columnClasses[columnIndex]); }
    
    public boolean isCellEditable(int rowIndex, int columnIndex)
     { return(false); }
	
	public LevelRecord getTotal()
	 { return(totals); }
		
	private ArrayList 	  items = new ArrayList(0);
	private LevelRecord   totals = new LevelRecord();
	private int           rowCount = 0;
    
    private static String[] columnNames =
        {
         Messages.getString("table.statisticalscan.files"),
         Messages.getString("table.statisticalscan.files.p"),
         Messages.getString("table.statisticalscan.storedsize"),
         Messages.getString("table.statisticalscan.storedsize.p"),
         Messages.getString("table.statisticalscan.libraries"),
         Messages.getString("table.statisticalscan.libraries.p"),
         Messages.getString("table.statisticalscan.masters"),
         Messages.getString("table.statisticalscan.masters.p"),
         Messages.getString("table.statisticalscan.mastersize"),
         Messages.getString("table.statisticalscan.mastersize.p"),
         Messages.getString("table.statisticalscan.deltas"),
         Messages.getString("table.statisticalscan.deltas.p"),
         Messages.getString("table.statisticalscan.deltasize"),
         Messages.getString("table.statisticalscan.deltasize.p"),
		 Messages.getString("table.statisticalscan.avg.blocks"),
         Messages.getString("table.statisticalscan.avg.delta.newblocks"),
		 Messages.getString("table.statisticalscan.avg.delta.clusters"),
		 Messages.getString("table.statisticalscan.twins")
        };
    
    /**
     * getColumnClass reads this by column index, so its order follows the switch in getValueAt.
     */
    private Class[] columnClasses =
        {
		 Long.class,	/*Files */				  //0	
		 Float.class,	/*Files % */			  //1
	     Long.class,	/*Stored MB */			  //2
		 Float.class,	/*Stored MB % */		  //3
		 Long.class,	/*Libraries */			  //4
         Float.class,	/*Libraries % */		  //5
         Long.class,	/*Masters */			  //6
         Float.class,	/*Masters % */			  //7
		 Long.class,	/*Master MB */			  //8
         Float.class,	/*Master MB % */		  //9
		 Long.class,	/*Deltas */				  //10
         Float.class,	/*Deltas % */			  //11
         Long.class,	/*Delta MB */			  //12
         Float.class,	/*Delta MB % */			  //13
	     Float.class,	/*Average blocks */		  //14
		 Float.class,	/*Average new blocks per delta */ //15
         Float.class,   /*Average clusters per delta */   //16
		 Long.class,	/*Twins */				  //17	
        };
}
