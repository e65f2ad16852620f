/*
 * Holds one storage summary row: a copy of an OrderRecord plus five deltas against the same
 * customer's previous record, filled in by StorageSummaryTableModel.setRows.
 */
package app.operator.tables;

import wire.api.OrderRecord;

public final class StorageSummaryRow {

	public OrderRecord summary;

	public long onlineDelta;

	public long transmittedDelta;

	public long onlineBackupDelta;

	public long filesDelta;

	public long backupFilesDelta;

	private StorageSummaryTableModel parent;

	public StorageSummaryRow( StorageSummaryTableModel owner ) {

		this.parent = owner;

	}
	
}
