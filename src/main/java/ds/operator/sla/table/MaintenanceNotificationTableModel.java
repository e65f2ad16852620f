/*
 * Lists HeaderRecord2 entries as message, date and interval in a read-only table. getValueAt reads
 * label, wraps createdDate in a DateValue and returns level. setRows swaps in the caller's list
 * and fires row events for the size change before a full data change.
 */
package ds.operator.sla.table;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import util.DateValue;
import wire.api.HeaderRecord2;

import java.util.ArrayList;

public final class MaintenanceNotificationTableModel extends SortableTableModel
{
	private int rowCount;
	private ArrayList rows;

	private static String[] columnNames =
	{
		Messages.getString("table.maintenance.notification.message"),         //$NON-NLS-1$
		Messages.getString("common.date"),         //$NON-NLS-1$
		Messages.getString("table.maintenance.notification.interval") //$NON-NLS-1$
	};

	private Class [] columnClasses =
	{
		String.class,
		String.class,
		Integer.class
	};
	{
		rowCount = 0;
		rows = new ArrayList(0);
	}

	public final HeaderRecord2 getRow(int r)
	{
		if (r >= rowCount) return null;

		return (HeaderRecord2) rows.get(r);
	}

	@Override
	public final int getRowCount()
	{
		return rowCount;
	}

	@Override
	public final String getColumnName(int c)
	{
		if (c < getColumnCount())
			return columnNames[c];
		else
			return "Error :(";
	}

	@Override
	public final int getColumnCount()
	{
		return columnNames.length;
	}

	@Override
	public final Object getValueAt(int r, int c)
	{
		if (r > rowCount)
			return null;

		if (c < 0 || c >= getColumnCount())
			return null;

		HeaderRecord2 row = (HeaderRecord2) rows.get(r);
		switch (c)
		{
			case 0:
		        return row.label;
			case 1:
        		// Every record must have createdDate set, since getTime is called without a null
        		// check.
        		return new DateValue(row.createdDate.getTime());
			case 2:
        		return row.level;
		}

		// An unmatched column returns null here rather than an error string, but the bounds check
		// above leaves only columns 0 to 2, and each of them returns.
		return null;
	}

	public final void setRows(ArrayList selected)
	{
		int oldRowCount = rowCount;
		rowCount = selected.size();
		rows = selected;

		if (rowCount < oldRowCount)
			fireTableRowsDeleted(rowCount, oldRowCount - 1);
		if (rowCount > oldRowCount)
			fireTableRowsInserted(oldRowCount, rowCount - 1);
		fireTableDataChanged();
	}

	@Override
	public final Class getColumnClass(int c)
	{
		// The interval column is declared Integer, so JTable renders it as a right-aligned number.
		return columnClasses[c];
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}
}
