package ds.operator.dialogs.grp;

/**
 * <p>
 * Data model for the group connections table.
 * </p>
 * 
 */
final public class ConnectionTableModel extends
		cell.util.table.SortableTableModel
{
	/** The connections shown in the table. */
	private java.util.ArrayList rows = new java.util.ArrayList(0);
	
	/** The names for the columns. */
	private static String[] columnNames = new String[]
	{
			ds.errmsg.Messages.getString("common.id"), //$NON-NLS-1$ 
			ds.errmsg.Messages.getString("dssys.grp.owner"), //$NON-NLS-1$ 
			ds.errmsg.Messages.getString("table.configconnect.ip"), //$NON-NLS-1$ 
			ds.errmsg.Messages.getString("bandwidthschedule.column.bandwidththrottle") //$NON-NLS-1$ 
	};
	
	/** Signifies that a connection bandwidth rate is unlimited. */
	private static String unlimitedText = ds.errmsg.Messages
			.getString("common.unlimited"); //$NON-NLS-1$
	
	/** Unit label for kilobytes per second. */
	private static String kilobytesPerSecondText = ds.errmsg.Messages
			.getString("common.kilobytespersecond"); //$NON-NLS-1$
	
	/** The class of each of the columns. */
	private Class[] columnClasses = new Class[]
	{
			Long.class, String.class, String.class, String.class
	};
	
	/** Constructs a new data model for the group connections table. */
	public ConnectionTableModel()
	{
	}
	
	/** Returns the user object for the <code>n</code>'th row. */
	public final GroupEntry getRow(int n)
	{
		// An index past the end returns null instead of throwing; a negative index still throws.
		if (n >= rows.size())
			return null; // -- Catch error conditions
		return (GroupEntry) rows.get(n);
	}
	
	/** Returns the number of rows in this model. */
	@Override
	public final int getRowCount()
	{
		return rows.size();
	}
	
	/** Returns the name of the requested column. */
	@Override
	public final String getColumnName(int n)
	{
		// An index past the last column returns a placeholder name instead of throwing.
		if (n < getColumnCount())
			return columnNames[n];
		return "Error :("; //$NON-NLS-1$
	}
	
	/** Returns the number of columns in this model. */
	@Override
	public final int getColumnCount()
	{
		return columnNames.length;
	}
	
	/** (overrides superclass) */
	@Override
	public final java.lang.Object getValueAt(int row, int col)
	{
		// Out-of-range cells return null; a negative row is not checked and throws.
		if (row >= rows.size() || col < 0 || col >= getColumnCount())
			return null; // -- Catch errors.
		GroupEntry entry = (GroupEntry) rows.get(row);
		switch (col)
		{
		case 0:
			return entry.id;
		case 1:
			// Column 1 shows "yes" only for the owner system and is blank otherwise.
			return entry.isOwner ? ds.errmsg.Messages
					.getString("common.yes") : ""; //$NON-NLS-1$ //$NON-NLS-2$
		case 2:
			return entry.address;
		case 3:
			// If not applicable, say so
			if (entry.isOwner)
				return ds.errmsg.Messages.getString("common.notapplicable"); //$NON-NLS-1$
			// Schedule 0 shows a fixed amount, which can render as unlimited; any other schedule shows
			// its summary text.
			if (entry.rate == 0)
				return new ds.util.dstype.TransferAmount(entry.limit,
						unlimitedText, kilobytesPerSecondText);
			else
				return new ds.util.dstype.TransferAmount(entry.bandwidthText);
		default:
			return "Error :("; //$NON-NLS-1$
		}
	}
	
	public final void clear()
	{
		rows.clear();
		fireTableDataChanged();
	}
	
	public final void setRow(int index, GroupEntry payload)
	{
		// Writing past the end is ignored, so setRow can never grow the list; use addRow for that.
		if (index >= getRowCount())
			return; // -- Catch error conditions
		rows.set(index, payload);
		fireTableDataChanged();
	}
	
	public final void addRow(GroupEntry payload)
	{
		rows.add(payload);
		fireTableDataChanged();
	}
	
	public final void removeRow(int index)
	{
		// Unlike setRow, an index that is out of range throws here.
		rows.remove(index);
		fireTableDataChanged();
	}
	
	/** (overrides superclass) */
	@Override
	final public Class getColumnClass(int columnIndex)
	{
		return columnClasses[columnIndex];
	}
	
	/** (overrides superclass) */
	@Override
	final public boolean isCellEditable(int rowIndex, int colIndex)
	{
		return false;
	}
}
