/*
 * One email report row: its settings record, its list data and a state code that
 * EmailReportsTableModel reads and updates.
 */
package app.operator.schedule.model;

import wire.api.ListBlock;
import wire.api.ProfileRecord8;

public final class EmailReportsRow {

	// 1 = added, 2 = modified, 3 = unmodified
	int state;

	ProfileRecord8 settings;

	ListBlock data;

	private EmailReportsTableModel owner;

	protected EmailReportsRow(EmailReportsTableModel owner) {
		this.owner = owner;
	}

}
