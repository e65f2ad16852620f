/*
 * Supplies five read-only columns for a list of NamedRecord3 volumes, takes the whole list at once
 * through setVolumes and then tells listeners that the data changed. Column names come from
 * message keys that are read once, when the class loads.
 */
package app.operator.dialogs.extendfs;

import wire.api.NamedRecord3;
import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;

import java.util.ArrayList;

/**
 * 
 * Table model for storage volumes (volume id, filer id, name, path, snap)
 */
public final class VolumeTableModel2 extends SortableTableModel {
	private ArrayList rows = new ArrayList(0);
	private static String[] columnNames = 
	{
		Messages.getString("storage.volume.table.id"), 
		Messages.getString("storage.filer.table.id"), 
		Messages.getString("storage.volume.table.name"), 
		Messages.getString("storage.volume.table.path"), 
		Messages.getString("storage.volume.table.snap")
	};
	/**
	 * Long for the two ids lets the table pick a number renderer; the order must match the switch
	 * in getValueAt.
	 */
	private Class[] columnClasses = 
	{
		Long.class,
		Long.class,
		String.class,
		String.class,
		String.class,
	};
	public final NamedRecord3 getVolume(int rowIndex) {
		// An index past the end gives null instead of throwing, while a negative index still
		// reaches rows.get and throws there.
		if (rowIndex >= rows.size())
			return null;
		return (NamedRecord3) rows.get(rowIndex);
	}
	public final int getRowCount() {
		return rows.size();
	}
	public final String getColumnName(int columnIndex) {
		if (columnIndex < getColumnCount())
			return columnNames[columnIndex];
		return "Error :(";
	}
	public final int getColumnCount() {
		return columnNames.length;
	}
	public final Object getValueAt(int rowIndex, int columnIndex) {
		if (rowIndex > rows.size() || columnIndex < 0 || columnIndex >= getColumnCount())
			return null;

		NamedRecord3 volume = (NamedRecord3) rows.get(rowIndex);
		// Columns 0 to 4 map to startTime, endTime, firstText, secondText and finalText, in that
		// order.
		switch (columnIndex) {
			case 0: return volume.startTime;
			case 1: return volume.endTime;
			case 2: return volume.firstText;
			case 3: return volume.secondText;
			case 4: return volume.finalText;
			default: return "Error :(";
		}
	}
	public final void setVolumes(ArrayList list) {
		// A different list clears the old one first; the passed list then becomes the rows
		// themselves, so it is shared with the caller.
		if (rows != list)
			rows.clear();
		rows = list;
		fireTableDataChanged();
	}
	public final Class getColumnClass(int columnIndex) {
		return columnClasses[columnIndex];
	}
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
}
