/*
 * Shows DatedRecord rows in a five-column, read-only Swing table of system activity, with a weight
 * column added beside the monitor fields. setRecords strips every summary record (offset 3) and
 * sorts the rest with the shared MonitorTableModel order. It then attaches to each leading offset
 * 109 record the summary whose weight equals its own, replaces the row list and notifies
 * listeners. getValueAt and configureColumns expose and size the five columns.
 */
package ds.operator.tables.monitor;

import wire.api.DatedRecord;
import ds.errmsg.Messages;
import app.operator.tables.SortKey;
import util.DateValue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public final class SystemActivityTableModel
	extends MonitorTableModel
{
	@Override
	public final Class getColumnClass(final int col)
	 { return((Class)columnClasses.get(col)); }
	 
	@Override
	public final int getColumnCount()
	 {return(columnClasses.size()); }
	
	@Override
	public final String getColumnName(int col)
	 { return((String)columnNames.get(col)); }
	
	@Override
	public final DatedRecord getRecord(int row)
	 { return((DatedRecord)records.get(row)); }
	
	@Override
	public final int getRowCount()
	 { return(records.size()); }
  
	@Override
	public final void clear()
	 { records.clear(); }
	
	@Override
	public final Object getValueAt(final int row,final int col)
	 {
	  // Out-of-range rows, and columns outside 0 to 4, return null.
	  if (row < records.size())
	   {
		DatedRecord record = (DatedRecord)records.get(row);
			
		switch(col)
		 {
		  case 0 : return(new SortKey((int)record.offset,(int)record.total));
		  case 1 : return(record.code);
		  case 2 : return(new DateValue(record.date.getTime()));
		  case 3 : return(record.weight+"   ");
		  case 4 : return(record.description); 
		 }
	   }	
		
	  return(null);
	 }
	 
	@Override
	public final void setRecords(List new_records)
	 {
	  List                     stats = new ArrayList();
	  DatedRecord              q;
	  int                      p;
		
	  /*Remove the summary records (type 3) from the records list*/
	  for (p=0;p<new_records.size();p++)
	   {
		if (((q = (DatedRecord)new_records.get(p)).offset == 3L))
		 {
		  stats.add(q);
		  new_records.remove(p);
		  // Stepping back makes the next pass examine the element that slid into this index;
		  // without it, the second of two adjacent summaries would be skipped and stay in the
		  // list.
		  --p;
		 }
	   }
		
	  // The sort puts every offset 109 record at the front, which is what lets the loop below stop
	  // at the first record of another type.
	  sortRecords(new_records);
	  /*Append the matching summary to each leading type 109 record*/
	  for (p=0;p<new_records.size();p++)
	   {
		if ((q = (DatedRecord)new_records.get(p)).offset == 109L)
		 {
		  // The weight is the key that matches an activity record to its summary.
		  long system_id = q.weight;
		   /*Combine the content*/
		  for (int p1=0;p1<stats.size();p1++)
		   {
			// q is reused for the summary here, which is why the 109 record is fetched again from
			// new_records below. Only the first matching summary is applied; a 109 record with no
			// match keeps its description unchanged.
			if ((q = (DatedRecord)stats.get(p1)).weight == system_id)
			 {
			  String summarystr = Messages.getFormatted
									(
									 "table.monitor.summary.sysactactivity",
									 new Object[]
										{
										 new Long(q.sequence),
										 new Long(q.size),
										 new Long(q.total)
										}
									);
			  DatedRecord activity_record = (DatedRecord)new_records.get(p);
			  activity_record.description += "  ("+summarystr+")";
				
			  break;
			 }
		   }
		 }
		else
		 {
		  // Given the sort order, no later record can be of type 109, so the scan ends here.
		  break;
		 }
	   }
	
	  // Copies the references, so later edits to the caller's list do not change the rows;
	  // fireTableDataChanged then makes every attached table reread all rows.
	  records.clear();
	  records.addAll(new_records);
	  fireTableDataChanged();
	 }
	  
	@Override
	public final void configureColumns(final JTable table_control)
	 {
	  // Column 0 is fixed at 32 pixels; the weight column prefers 80 and the description 540, and
	  // those two remain resizable.
	  TableColumn column = table_control.getColumnModel().getColumn(0);
	  column.setPreferredWidth(32);
	  column.setMinWidth(32);
	  column.setMaxWidth(32);
		
	  table_control.getColumnModel().getColumn(1).setPreferredWidth(160);
	  table_control.getColumnModel().getColumn(2).setPreferredWidth(150);
	  table_control.getColumnModel().getColumn(3).setPreferredWidth(80);
	  table_control.getColumnModel().getColumn(4).setPreferredWidth(540);
	 }
	
	private List records = new ArrayList();
	private static final List columnClasses = new ArrayList();
	private static final List columnNames	= new ArrayList();
	
	static
	 {
	  columnClasses.add(ImageIcon.class);
	  columnClasses.add(String.class);
	  columnClasses.add(String.class);
      columnClasses.add(Long.class);
	  columnClasses.add(String.class);
      
	  columnNames.add(" ");
	  columnNames.add(Messages.getString("table.monitor.dsclient"));
	  columnNames.add(Messages.getString("table.monitor.start"));
	  columnNames.add(Messages.getString("table.monitor.leafid"));
	  columnNames.add(Messages.getString("table.monitor.description"));
	 }
}
