/*
 * Keeps an ascending set of distinct byte limits in a fixed array and shows them as a one-column,
 * read-only table of size intervals. addSize inserts a limit only when the binary search in
 * containsSize misses it, then re-sorts and notifies listeners; removeRow shifts later limits
 * down. Each row's text is built from its limit and the one before it, formatted by formatSize as
 * GB, MB, KB or bytes.
 */
package ds.operator.tables.statscan;

import ds.errmsg.Messages;
import app.util.locale.NumberFormats;
import cell.util.table.SortableTableModel;

import java.text.NumberFormat;
import java.util.Arrays;

public final class SizeRangeTableModel
	extends SortableTableModel
{
	/*The first row is the open interval below the smallest limit, the others span two neighbouring limits*/
	@Override
	public final Object getValueAt(final int i,final int j)
	 {
	  // Example: with limits 1024 and 4096, row 0 reads " < 1 KB" and row 1 reads "[1 KB, 4 KB)".
	  if (i == 0)
	   return(" < "+formatSize(sizes[i]));
	  else
	   return("["+formatSize(sizes[i - 1])+", "+formatSize(sizes[i])+")"); 
	 }
	
	@Override
	public final Class getColumnClass(final int i)
	 { return(String.class); }
		
	@Override
	public final boolean isCellEditable(final int i,final int j)
	 { return(false); }
  
	/**
	 * Only the first size entries are meaningful and they are kept sorted; the array holds at most
	 * 100 limits.
	 */
	public long[] sizes = new long[100];
	
	private int      size  = 0;
  
	public final void removeRow(final int row)
	 {
      if (row >= 0 && row < size)
	   {
	    // Each later limit moves one slot left over the removed one.
	    for (int p=row;p<size;p++)
		 sizes[p] = sizes[p + 1];
	    --size;
	    fireTableRowsDeleted(row,row);
	   }
	 }
  
	public final void addSize(final long size)
	 {
	  if (!containsSize(size))
	   {
		// The new value is appended, then sorted within the used range, so it may land anywhere.
		// That is why a full data-change event follows the insert event.
		sizes[this.size++] = size;
		Arrays.sort(sizes,0,this.size);
	    fireTableRowsInserted(this.size - 1,this.size - 1);
	    fireTableDataChanged();
	   }
	 }
	
	/**
	 * Binary search over the sorted limits.
	 */
	private boolean containsSize(final long size)
	 {
	  // p1 is an inclusive lower bound and p2 an exclusive upper bound. Example with limits 10,
	  // 20, 30 and target 25: mid 1 gives 20 < 25, so p1 = 1; mid 2 gives 30 > 25, so p2 = 2. The
	  // loop ends, and sizes[1] = 20 differs, so the result is false.
	  int p1 = 0,
			  p2 = this.size;
        
	  while (p1 < p2 - 1)
	   {
		int mid = (p1 + p2) / 2;
			
		if (sizes[mid] == size)
		 return(true);
		else if (sizes[mid] < size)
		 p1 = mid;
		else
		 p2 = mid;
	   }
	
	  return(sizes[p1] == size);
	 }
	
	@Override
	public final int getRowCount()
	 { return(size); }
  
    public String intervalsLabel;
	
	public SizeRangeTableModel()
	 { this.intervalsLabel = Messages.getString("table.limitsmodel.intervals"); }
	
	@Override
	public final String getColumnName(int column)
	 { return(intervalsLabel); }
	 
	@Override
	public final int getColumnCount()
	 { return(1); }
	
	private static NumberFormat numberFormat = NumberFormats.getNumberFormat();
	
	public static String formatSize(final long size)
	 {
	  // Chooses the largest unit that divides the value exactly. Example: 1,572,864 shifted right
	  // 20 and back gives 1,048,576, which is not equal, but shifted by 10 it gives 1,572,864
	  // back, so it shows as 1,536 KB. -1 never survives the shifts and reaches its own case.
	  if ((size >> 30) << 30 == size)
		return(numberFormat.format(size >> 30)+" "+Messages.getString("common.gb"));
	  else if ((size >> 20) << 20 == size)
		return(numberFormat.format(size >> 20)+" "+Messages.getString("common.mb"));
	  else if ((size >> 10) << 10== size)
		return(numberFormat.format(size >> 10)+" "+Messages.getString("common.kb"));
	  else if (size == -1)
		return("oo");
	  else if (size == 0)
		return("0");
      else
		return(numberFormat.format(size)+" "+Messages.getString("common.bytes"));		
	 }
}
