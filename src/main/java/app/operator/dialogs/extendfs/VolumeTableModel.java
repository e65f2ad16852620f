/*
 * Read-only, single-column table model over a list of NamedRecord3 volume records, showing each
 * record's firstText. setVolumes replaces the list and fires a data-changed event, and getVolume
 * gives callers the record behind a row.
 */
package app.operator.dialogs.extendfs;

import wire.api.NamedRecord3;

import java.util.ArrayList;

final public class VolumeTableModel
	extends
		cell.util.table.SortableTableModel
{
	private ArrayList volumes = new ArrayList( 0 );

	private static String[] columnNames = new String[]
	{ ds.errmsg.Messages.getString("storage.volume.table.name") //$NON-NLS-1$
	};

	private Class[] columnClasses = new Class[]
	{ String.class };

	/**
	 * Returns null for an index at or past the end of the list.
	 */
	public final NamedRecord3 getVolume(int idx)
	{
		if ( idx >= volumes.size() )
			return null;
		return (NamedRecord3)volumes.get( idx );
	}
	
	@Override
	public final int getRowCount()
	{
		return volumes.size();
	}

	@Override
	public final String getColumnName(int col)
	{
		return col < this.getColumnCount() ? columnNames[col]
				: "Error :("; //$NON-NLS-1$
	}

	@Override
	public final int getColumnCount()
	{
		return columnNames.length;
	}

	/**
	 * Column 0 is the only valid column; out-of-range columns return null.
	 */
	@Override
	public final Object getValueAt(int row, int col)
	{
		if ( row > this.volumes.size() || col < 0 || col >= this.getColumnCount() )
			return null;
			
		NamedRecord3 rec = (NamedRecord3)this.volumes.get(row);
		Object ret;

		switch (col)
		{
			case 0:
				ret = rec.firstText;
				break;
			default:
				ret = "Error :("; //$NON-NLS-1$
				break;
		}
		
		return ret;
	}

	public final void setVolumes(ArrayList volumes)
	{
		// Clears the previously held list, unless it is the one passed in, before swapping in the new
		// one, which also empties any other list a caller passed in earlier.
		if ( this.volumes != volumes )
			this.volumes.clear();
		this.volumes = volumes;
		fireTableDataChanged();
	}

	@Override
	public final Class getColumnClass(int col)
	{
		return columnClasses[col];
	}

	@Override
	public final boolean isCellEditable(int row, int col)
	{
		return false;
	}
}
