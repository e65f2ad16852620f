/*
 * Table model presenting a list of NamedValue rows as two string columns, name then description,
 * with headings looked up from message keys. Only the second column is editable. Edits are written
 * straight into the row objects, with null turned into an empty string, and a null description
 * reads back as empty. The rows list is a plain field that VdrConfigDialog replaces, so the row
 * count always reflects whatever list is currently assigned.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;
import java.util.List;

/**
 *  This is the table model for the VdrConfigDialog table.
 */
@SuppressWarnings({"serial", "rawtypes"})
public final class LocationTableModel extends SortableTableModel
{
	// Elements are cast to NamedValue on every read and write, so the list must hold only
	// NamedValue objects.
	List rows = new ArrayList();
	private final List columnClasses;
	private String[] columnKeys = new String[]{"dialog.rvdrconfig.location.disk", 
											   "dialog.rvdrconfig.location.datastore"};
	// Preferred pixel widths for columns 0 and 1, applied by VdrConfigDialog.initialize.
	public static final int[] columnWidths = new int[]{150, 240};

	private boolean editable = true;
	private VdrLocationPanel parent;
	
	
	/**
	 *  Construct an empty table model.
	 */
	public LocationTableModel(VdrLocationPanel parent)
	{
		super();

		columnClasses = new ArrayList( columnKeys.length );
		columnClasses.add( String.class );
		columnClasses.add( String.class );
		this.parent = parent;
	}


	@Override
	public int getRowCount() {
		return rows.size();
	}


	@Override
	public Object getValueAt(int row, int column)
	{
		NamedValue log = (NamedValue)rows.get(row);
		String ret = null;
		switch (column)
		{
			
			case 0:
				ret = log.name;
				break;
			case 1:
				ret = log.description == null ? "" : log.description;
				break;
			default:
				ret = "Error :(";
		}
		return ret;
	}


	@Override
	public void setValueAt( Object value , int row , int column )
	{
		NamedValue log = (NamedValue)rows.get( row );
		String str = value == null ? "" : (String)value;
		switch ( column )
		{
			case 0:
				log.name = str;
				break;
			case 1:
				log.description = str;
				break;
		}	
	}


	@Override
	public String getColumnName(int column)
	{
		String ret;
		if (column < this.getColumnCount()){
			// An empty key shows a single space instead of a message lookup.
			if (this.columnKeys[column].length() > 0)
				ret = Messages.getString(this.columnKeys[column]);
			else
				ret = " ";
		}else 
			ret = "Error :(";
		
		return ret;
	}


	@Override
	public int getColumnCount()
	{
		return columnKeys.length;
	}


	

	@Override
	public boolean isCellEditable(int row, int column)
	{
		return this.editable && column == 1;
	}


	@Override
	public Class getColumnClass(int column)
	{
		return (Class)columnClasses.get(column);
	}


	
}
