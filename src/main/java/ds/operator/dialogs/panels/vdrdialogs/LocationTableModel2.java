/*
 * Table model for the restore location table, one AccountRecord13 per row. It exposes a restore
 * checkbox, the name, host, folder and a datastore summary. Reads and writes go through the owning
 * VdrLocationPanel: host and folder are compared with the panel's current fields, the datastore
 * column is built from panel.buildOverrides, and edits set panel.modified or call changeHost and
 * changeFolder. Rows whose 0x10000 bit is set or whose lastLogin is zero are read-only and are
 * shown blanked.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.AccountRecord13;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;

/**
* TableModel extension to show the list of virtual machines in a virtual DR location (datastore Location)
*
*/ 
public final class LocationTableModel2
	extends SortableTableModel
	{
	/**
	 * One pixel width per column, in the same order as columnNames.
	 */
	public static final int columnWidths[] = {
			60, 240, 160, 160, 260
		};


	private static String [] columnNames = {
			Messages.getString("dialog.rvdrconfig.location.restore"),
			Messages.getString("dialog.rvdrconfig.location.name"),
			Messages.getString("dialog.rvdrconfig.location.host"),
            Messages.getString("dialog.rvdrconfig.location.folder"),
            Messages.getString("dialog.rvdrconfig.location.datastore.setting")
	};

	/**
	 * Replaced as a whole by setRows; ErrorTooltipTable reads this list directly by model index.
	 */
	protected List rows = new ArrayList();
	
	/**
	 * Cached size, updated only in setRows, so entries added to the list by other means stay
	 * invisible until setRows is called again.
	 */
	private int rowCount = 0;
	
	private VdrLocationPanel panel;
	
	private Class[] columnClasses = {
			JCheckBox.class, String.class, String.class, String.class, String.class
	};
	
	public final AccountRecord13 getRow(int row) {
		// Returns null for an index at or past rowCount; a negative index reaches List.get and
		// throws.
		if (row>=rowCount) return null; 
		return (AccountRecord13)rows.get(row);
	}
	
	/* ==================================================================================
	 * Main constructor
	 * ================================================================================== */

	/**
	 * Creates an empty table model
	 * 
	 */
	public LocationTableModel2(VdrLocationPanel source)
	{
		super();
		panel = source;
	}
	
	/* ==================================================================================
	 * Overrides
	 * ================================================================================== */

	/**
	 * Implementing method from TableModel
	 */
	public final int getRowCount() {
		return rowCount;
	}
	
	public final String getColumnName(int col){
		if (col < getColumnCount()) return columnNames[col];
		else {
			return "Error :(";
		}
	}
	
	public final int getColumnCount(){
		return columnNames.length;
	}
	
	public final Object getValueAt(int row, int col){
		
		Object retVal;
		AccountRecord13 r = (AccountRecord13)rows.get(row);
		boolean disabled = (r.loginCount & 0x10000L) != 0;
		boolean incomplete = r.lastLogin == 0;
		boolean disabledOrIncomplete = (disabled || incomplete);
		
		switch (col)
		{
			case 0:
				// For a disabled or incomplete row, reading the restore cell also writes FALSE
				// back, which clears bit 1 and sets panel.modified if that bit was set.
				if (disabledOrIncomplete){
					retVal = Boolean.FALSE;
					setValueAt(retVal, row, col);
				}
				else
					retVal = Boolean.valueOf(((r.loginCount & 1L) != 0));
				break;
			case 1:
				retVal = r.name;
				break;
			case 2:
				// The blanking write-back stores "" as the host, and a non-empty old host then
				// differs from it, so setValueAt calls changeHost and changeFolder as a side
				// effect of rendering.
				if (disabledOrIncomplete){
					retVal = "";
					setValueAt(retVal, row, col);
				}
				else if(r.email.equals(panel.getSelectedHost()))
					retVal = "<Global>";
				else if(r.email.isEmpty())
					retVal = "<Global>";
				else
					retVal = r.email;
				break;
			case 3:
				if (disabledOrIncomplete){
					retVal = "";
					setValueAt(retVal, row, col);
				}
				else if(r.city.equals(panel.folderField.getText()))
					retVal = "<Global>";
				else if(r.city.isEmpty())
					retVal = "<Global>";
				else
					retVal = r.city;
				break;
			case 4:
				if (disabledOrIncomplete)
					retVal = "";
				else{
					// Descriptions are joined with ';' after formatName; for example, descriptions
					// "ds1" and null give "ds1;<Global>".
					List overrides = panel.buildOverrides(row);
					if(overrides.isEmpty())
						retVal = "";
					else if(overrides.size() == 1){
						retVal = formatName(((NamedValue)overrides.get(0)).description);
					}
					else{
						retVal = formatName(((NamedValue)overrides.get(0)).description);
						for(int i = 1; i < overrides.size(); i++)
							retVal = (String)retVal+";"+formatName(((NamedValue)overrides.get(i)).description);
					}
				}
				
				break;
			default:
				retVal = "Error :(";
				break;
		}
		
		return retVal;
	}
	
	public final Class getColumnClass(int col) {
		return columnClasses[col];
	}
	 
	public final boolean isCellEditable(int row,int col){
		// Disabled or incomplete rows are never editable, and the name column is never editable.
		AccountRecord13 r = getRow(row);
		boolean disabled = (r.loginCount & 0x10000L) != 0;
		boolean incomplete = r.lastLogin == 0;
		if(disabled || incomplete) return false;
		switch (col){
			case 0:
				return true;
			case 1:
				return false;
			case 2:
				return true;
			case 3:
				return true;
			case 4:
				return true;
			default:
				return false;
		}
	}

	public final void setValueAt(Object value, int row, int col){
		AccountRecord13 r = (AccountRecord13)rows.get(row);
		switch (col){
			case 0:
				boolean b = ((Boolean)value).booleanValue();
				// The panel is marked modified only when the restore bit actually changes value.
				if(b != ((r.loginCount&1L)!=0))
					panel.modified = true;
				if(b)
					r.loginCount |= 1L;
				else
					r.loginCount &= ~1L;
				break;
			case 1:
				r.name = (String) value;
				break;
			case 2:
				String ht = (String)value;
				String old = r.email;
				r.email = ht;
				// A null host is stored without notifying the panel; a changed host calls
				// changeHost with the old value first, then changeFolder for the same row.
				if((ht!=null)&&(!ht.equals(old))){
					panel.changeHost(old, row);
					panel.changeFolder(row);
					panel.modified = true;
				}			
				break;
			case 3:
				String fol = (String) value;
				String oldFol = r.city;
				r.city = fol;
				if(fol!=null&&!fol.equals(oldFol)){
					panel.modified = true;
				}
				break;
			case 4:
				// The datastore text is derived from panel overrides, so edits to this column are
				// discarded.
				break;
			default:
			
		}
	}
	
	/* ==================================================================================
	 * table data	
	 * ================================================================================== */
	
	public final void setRows(List newRows) {
		// Listeners first get an insert or delete event for the size difference, then a full data
		// change; for example, going from 3 to 5 rows fires inserted(3, 4).
		int oldRowCount=rows.size();
		rows = newRows;
		rowCount = rows.size();
		if (oldRowCount < rowCount) fireTableRowsInserted(oldRowCount, rowCount - 1);
		if (oldRowCount > rowCount)	fireTableRowsDeleted(rowCount, oldRowCount - 1);
		fireTableDataChanged();
	}
	
	public final List getRows(){
		return rows;
	}
								    

	private String formatName(String name) {
		String newName;
		// A null, empty, or equal-to-the-panel's-datastore name collapses to "<Global>".
		if((name==null)||name.isEmpty()||name.equals(panel.datastoreField.getText()))
			newName = "<Global>";
		else
			newName = name;
		return newName;
	}

	/**
	 * This constructor leaves panel null, so only calls that never reach the panel can succeed.
	 */
	public LocationTableModel2() {

	}
	/**
	 * Returns false as soon as any record's city is the "##NULL##" marker; an empty list counts as
	 * complete.
	 */
	public final boolean isComplete(){
		Iterator iter = rows.iterator();
		while(iter.hasNext()){
			AccountRecord13 r = (AccountRecord13)iter.next();
			if(r.city.equals("##NULL##"))
				return false;
		}
		return true;
	}
}
