package ds.multiconn;

/**
 * Shows the rows that a locate found: runs on the UI thread, tells the table that its data changed
 * and ends the locate.
 */
final class AClosure implements Runnable
{
	private AbstractConnectionTableModel model;
	private int oldCount;

	AClosure(AbstractConnectionTableModel model, int oldCount)
	{
		this.model = model;
		this.oldCount = oldCount;
	}

	@Override
	public final void run()
	{
		// Rows that disappeared are reported before the whole table is redrawn.
		if (oldCount > model.getRowCount())
			model.fireTableRowsDeleted(model.getRowCount(), oldCount - 1);
		model.fireTableDataChanged();
		model.locating = false;
	}
}
