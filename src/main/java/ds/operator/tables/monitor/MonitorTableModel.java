/*
 * Base for the monitor table models: no cell is editable, subclasses supply record loading,
 * clearing, row access and column setup, and sortRecords gives all of them one shared row order.
 */
package ds.operator.tables.monitor;

import wire.api.DatedRecord;
import cell.util.table.SortableTableModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;

public abstract class MonitorTableModel
	extends SortableTableModel
{
	@Override
	public boolean isCellEditable(int row, int col)
	 { return(false); }
	 
	public abstract void configureColumns(final JTable table);
	
	public abstract void setRecords(final List records);
	
	public abstract void clear();
	
	public abstract DatedRecord getRecord(int h);
	
	/*Records of type 109 come first, ordered by weight; the rest are ordered by date*/
	protected static void sortRecords(List sortable)
	 {
		Collections.sort
		 (
		  sortable,
		  new Comparator()
		  {
			// Example: offset 109 records with weights 2 and 5 compare as 2 - 5 = -3, so weight 2
			// sorts first; the long difference is cast to int. A 109 record precedes every other
			// record, and two non-109 records compare by date.
			public int compare(Object arg0,Object arg1)
			 {
			  DatedRecord r1 = (DatedRecord)arg0,
						  r2 = (DatedRecord)arg1,
					      new_r1 = r1;
				
			  boolean is_sysstat1 = (r1.offset == 109L),
					  is_sysstat2 = (r2.offset == 109L);
				
			  if (is_sysstat1 && is_sysstat2)
			   return((int)(new_r1.weight - r2.weight));
			  else if (is_sysstat1)
			   return(-1);
			  else if (is_sysstat2)
			   return(1);
			  else
			   return(new_r1.date.compareTo(r2.date));
			 }
		   }
		 );
	 }
}
