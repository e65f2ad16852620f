/*
 * Adapts a list of DatedRecord objects into a four-column, read-only Swing table for monitoring.
 * setRecords removes one summary record (offset 3) from the list. It then sorts the rest with the
 * shared MonitorTableModel order, folds the summary counts into the first row's description,
 * replaces the row list and notifies listeners. getValueAt maps record fields to columns, and
 * configureColumns sizes the columns of a JTable showing this model. Column classes and localized
 * headers are fixed once in a static block.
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

public final class CdpMonitorTableModel
	extends MonitorTableModel
{
	public Class getColumnClass(int columnIndex)
	 { return((Class)columnClasses.get(columnIndex)); }
	
	public int getColumnCount()
	 {return(columnClasses.size()); }
	
	public String getColumnName(int columnIndex)
	 { return((String)columnNames.get(columnIndex)); }
	
    public DatedRecord getRecord(int row)
	 { return((DatedRecord)records.get(row)); }
	
	public int getRowCount()
	 { return(records.size()); }
	
	public void clear()
	 { records.clear(); }
	
	/**
	 * Rows at or past the record count, and column indexes outside 0 to 3, fall through to the
	 * final null rather than throwing.
	 */
	public Object getValueAt(int rowIndex,int columnIndex)
	 {
	  if (rowIndex < records.size())
	   {
		DatedRecord record = (DatedRecord)records.get(rowIndex);
		
		switch(columnIndex)
		 {
		  // The key pairs offset with total, so this column orders rows by record type and then by
		  // kind.
		  case 0 : return(new SortKey((int)record.offset,(int)record.total));
		  case 1 : return(record.code);
		  case 2 : return(new DateValue(record.date.getTime()));
          case 3 :
            int total = (int)record.total;
			String description;
			
			/*Kind 11 gets the CDP process prefix*/
			if (total == 11)
			 description = Messages.getString("table.monitor.CDPProcess");
			else
			 description = "";
			return (description + record.description);
		 }
	   }	
		
	  return(null);
	 }
	 
	/**
	 * Mutates the caller's list: the summary record is removed from it, and the first remaining
	 * record's description is extended in place.
	 */
	public void setRecords(final List new_records)
	 {
	  // These stay zero when no offset 3 record is present, so the appended summary then shows
	  // three zeros.
	  long qsequence = 0,
           qsize     = 0,
           qtotal    = 0;
	  DatedRecord q;

	  for (int p=0;p<new_records.size();p++)
	   {
		if ((q = (DatedRecord)new_records.get(p)).offset == 3L)
		 {
		  qsequence = q.sequence;
		  qsize     = q.size;
		  qtotal    = q.total;
           
		  // Only the first offset 3 record is consumed; any later ones stay in the list and become
		  // ordinary rows.
		  new_records.remove(p);
		  break;
		 }
	   }

      // Sorting before reading index 0 puts the summary on the first displayed row: the
      // lowest-weight offset 109 record if there is one, otherwise the earliest dated record.
      sortRecords(new_records);
        
      if (new_records.size() > 0)
      {
		  q = (DatedRecord)new_records.get(0);
          String summarystr = Messages.getFormatted
				("table.monitor.summary.sysactactivity",
                 new Object[]
                 {
                  new Long(qsequence),
                  new Long(qsize),
                  new Long(qtotal)
                 }
                 );
          q.description += "  ("+summarystr+")";
	  }
		
	  // The references are copied into the model's own list, so later changes to the caller's list
	  // do not add or drop rows; the record objects themselves are shared.
	  records.clear();
	  records.addAll(new_records);
	  fireTableDataChanged();
      
	 }
	  
	/**
	 * Column 0 is pinned to 32 pixels by equal preferred, minimum and maximum widths; the others
	 * get preferred widths only. The table's column model must hold at least four columns.
	 */
	public void configureColumns(final JTable table_control)
	 {
	  TableColumn column = table_control.getColumnModel().getColumn(0);
	  column.setPreferredWidth(32);
	  column.setMinWidth(32);
	  column.setMaxWidth(32);
		
	  table_control.getColumnModel().getColumn(1).setPreferredWidth(160);
	  table_control.getColumnModel().getColumn(2).setPreferredWidth(150);
	  table_control.getColumnModel().getColumn(3).setPreferredWidth(540);
	 }
	
	private List records = new ArrayList();
	private static final List columnClasses = new ArrayList();
	private static final List columnNames	= new ArrayList();
	
	/**
	 * Header texts are looked up once, when the class loads, so every instance shares them.
	 */
	static
	 {
	  columnClasses.add(ImageIcon.class);
	  columnClasses.add(String.class);
	  columnClasses.add(String.class);
	  columnClasses.add(String.class);
      
	  columnNames.add(" ");
	  columnNames.add(Messages.getString("table.monitor.dsclient"));
	  columnNames.add(Messages.getString("table.monitor.start"));
	  columnNames.add(Messages.getString("table.monitor.description"));
	 }
}
