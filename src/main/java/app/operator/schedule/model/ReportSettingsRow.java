package app.operator.schedule.model;

import wire.api.ListBlock;
import wire.api.ProfileRecord8;

/**
 * One report settings row: its settings record, its list data and a state code that
 * ReportSettingsTableModel reads and updates.
 */
public final class ReportSettingsRow {

	// 1 = added, 2 = modified, 3 = unmodified
	int state;

	ProfileRecord8 settings;

	ListBlock data;

	private ReportSettingsTableModel owner;

	protected ReportSettingsRow(ReportSettingsTableModel owner) {
		this.owner = owner;
	}

}
