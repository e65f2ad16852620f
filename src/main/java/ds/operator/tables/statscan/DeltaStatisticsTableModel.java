/*
 * Turns a list of LevelRecord buckets into a read-only statistics table with one row per bucket
 * plus a final totals row. setItems stores the list, zeroes and re-sums the totals record over all
 * buckets, and fires row and data events. getValueAt derives each cell from a bucket or from the
 * totals: counts, byte sizes shown in megabytes by shifting right 20 bits, percentages of the
 * column total or of another field in the same row, and plain ratios. getBucket and getItem give
 * BucketSource callers the same row-to-record mapping.
 */
package ds.operator.tables.statscan;

import wire.api.LevelRecord;
import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

public final class DeltaStatisticsTableModel
	extends	SortableTableModel
	implements BucketSource
{
	public DeltaStatisticsTableModel()
	 {}

	public LevelRecord getItem(int i)
	 {
	  return getBucket(i);
	 }

	public LevelRecord getBucket(int i)
	 {
	  // Any index at or past the bucket count, including the extra last row, yields the shared
	  // totals record.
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
    	 
    	 // Row rowCount (the totals row) passes this check; a row above it or a bad column returns
    	 // null.
    	 if (row <= rowCount && col >= 0 && col < getColumnCount())
    	  {
    	   item = (row < items.size()) ? (LevelRecord)items.get(row) : totals;
    	   switch(col)
    	    {
    	     case  0 : return(new Long(item.endOffset));
    	     // Percentages multiply by 100 in long arithmetic before dividing. Example: endOffset
    	     // 250 against a total of 1000 gives ratio(25000, 1000) = 25.0; the totals row shows
    	     // 100 unless its total is 0.
    	     case  1 : return(new Float(ratio(100 * item.endOffset, totals.endOffset)));
    	     // Shifting by 20 divides by 1,048,576 and drops the remainder, e.g. 5,767,168 bytes
    	     // shows as 5.
    	     case  2 : return(new Long(item.minValue >> 20));
    	     case  3 : return(new Float(ratio(100 * item.minValue, totals.minValue)));
    	     case  4 : return(new Long(item.maxValue >> 20));
    	     case  5 : return(new Float(ratio(100 * item.maxValue, totals.maxValue)));
	         case  6 :
	              // A plain average of endOffset per unit of scale, with no percentage factor; in
	              // the totals row it divides the summed endOffset by the summed scale.
	              return (new Float(ratio(item.endOffset, (long)item.scale)));
    	     case  7 : return(new Long(item.sampleCount));
    	     case  8 : return(new Float(ratio(100 * item.sampleCount, item.endOffset)));
    	     case  9 : return(new Long(item.droppedCount));
    	     case 10 : return(new Float(ratio(100 * item.droppedCount, item.endOffset)));
    	     case 11 : return(new Long(item.pendingCount >> 20));
    	     case 12 : return(new Float(ratio(100 * item.pendingCount, item.maxValue)));
    	     case 13 : return(new Long(item.readyCount));
    	     case 14 : return(new Float(ratio(100 * item.readyCount, item.endOffset)));
    	     case 15 : return(new Long(item.failedCount >> 20));
    	     case 16 : return(new Float(ratio(100 * item.failedCount, item.maxValue)));
    	     // Percentage of totalCount relative to doneCount within the same row, not relative to
    	     // the column total.
    	     case 17 : return(new Float(ratio(100 * item.totalCount, item.doneCount)));
	  	     case 18 : return(new Float(ratio(item.readyCount, item.droppedCount)));
    	     case 19 : return(new Float(ratio(item.skippedCount, item.endOffset)));
    	     case 20 : return(new Float(ratio(item.retriedCount, item.readyCount)));
    	     case 21 : return(new Float(ratio(item.queuedCount, item.readyCount)));
    	     case 22 : return(new Long(item.activeCount));
    	    }    	  
    	  }
    	 else
    	  return(null);	
		// Reached only if a column inside getColumnCount had no case above; with 23 headers, cases
		// 0 to 22 cover every column.
		return("Error :(");
    	}
    
    /**
     * A zero denominator yields 0 instead of the NaN or Infinity that float division would give,
     * so empty buckets display 0.
     */
    private static final float ratio(long num,long denom)
     { return(denom != 0 ? (float)num / denom : 0); }
    
    /**
     * The list is kept by reference, not copied. Every element must be a LevelRecord, or the
     * loop's cast throws ClassCastException.
     */
    public void setItems(ArrayList new_items)
     {
      int old_len = rowCount;
      rowCount = new_items.size();
      items = new_items;
    
      // The totals record is reused across calls, so it must be zeroed first or sums would build
      // up across loads.
      totals.endOffset    = totals.sampleCount  = totals.maxValue =
      totals.droppedCount = totals.pendingCount = totals.readyCount =
      totals.failedCount  = totals.retriedCount = totals.skippedCount =
      totals.queuedCount  = totals.activeCount  = totals.minValue = 0;
      totals.scale		  = 0;
      totals.doneCount	  = totals.totalCount   = 0;
      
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
      
      // Example: going from 5 to 3 buckets fires deletion of rows 3 to 4, and going from 3 to 5
      // fires insertion of rows 3 to 4. The closing full data change also refreshes the totals
      // row.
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
	
	/**
	 * Returns the live totals object, which the next setItems overwrites in place.
	 */
	public LevelRecord getTotal()
	 { return(totals); }
		
	private ArrayList 	  items = new ArrayList(0);
	private LevelRecord   totals = new LevelRecord();
	/**
	 * Equals items.size() after each setItems; the totals row sits at this index.
	 */
	private int           rowCount = 0;
    
    /**
     * Resolved once at class load; the array length fixes getColumnCount.
     */
    private static String[] columnNames =
        {
         Messages.getString("table.statisticalscan.files"),
         Messages.getString("table.statisticalscan.files.p"),
         Messages.getString("table.statisticalscan.protectedsize"),
         Messages.getString("table.statisticalscan.protectedsize.p"),
         Messages.getString("table.statisticalscan.storedsize"),
         Messages.getString("table.statisticalscan.storedsize.p"),
         Messages.getString("table.statisticalscan.generations"),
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
		 Messages.getString("table.statisticalscan.deltaradio.p"),
		 Messages.getString("table.statisticalscan.avg.deltas"),
		 Messages.getString("table.statisticalscan.avg.blocks"),
         Messages.getString("table.statisticalscan.avg.delta.newblocks"),
		 Messages.getString("table.statisticalscan.avg.delta.clusters"),
		 Messages.getString("table.statisticalscan.twins")
        };
    
    private Class[] columnClasses =
        {
		 Long.class,	/*Files */				  //0	
		 Float.class,	/*Files % */			  //1
	     Long.class,	/*Protected MB */		  //2
		 Float.class,	/*Protected MB % */		  //3
		 Long.class,	/*Stored MB */			  //4
		 Float.class,	/*Stored MB % */		  //5
		 Float.class,	/*Generations */		  //6
		 Long.class,	/*Libraries */			  //7
		 Float.class,	/*Libraries % */		  //8
		 Long.class,	/*Masters */			  //9
         Float.class,	/*Masters % */			  //10
		 Long.class,	/*Master MB */			  //11
         Float.class,	/*Master MB % */		  //12
		 Long.class,	/*Deltas */				  //13
         Float.class,	/*Deltas % */			  //14
         Long.class,	/*Delta MB */			  //15
         Float.class,	/*Delta MB % */			  //16
	     Float.class,	/*Delta ratio % */		  //17
		 Float.class,	/*Average deltas */		  //18
		 Float.class,	/*Average blocks */		  //19
         Float.class,   /*Average new blocks per delta */ //20
		 Float.class,	/*Average clusters per delta */   //21
		 Float.class,	/*Twins */				  //22
		 Long.class,							  //23
        };
}
