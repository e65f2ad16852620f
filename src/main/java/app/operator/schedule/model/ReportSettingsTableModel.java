/*
 * Table model for report settings with a path column that tracks edits until they are saved.
 * loadReports rebuilds every row from server records, fetching each row's list and marking it
 * unmodified. addReport, removeReport and markModified move rows between states 1 (added), 2
 * (modified) and 3 (unmodified), and removed loaded rows are kept for getRemovedReports.
 * resetStates clears pending changes, and type names come from
 * EmailReportsTableModel.getReportName.
 */
package app.operator.schedule.model;

import wire.api.ListBlock;
import wire.api.ProfileRecord8;
import messaging.api.abstractapi.MessageHandler;
import ds.api.exception.ApiException;
import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.io.IOException;
import java.util.ArrayList;

public final class ReportSettingsTableModel extends SortableTableModel {

	/**
	 * Rows in display order, each one a ReportSettingsRow.
	 */
	private ArrayList rows = new ArrayList<ReportSettingsRow>(0);

	/**
	 * Loaded rows that were removed and are still waiting to be reported by getRemovedReports.
	 */
	private ArrayList removedRows = new ArrayList<ReportSettingsRow>(0);

	private String[] columnNames = { " ", Messages.getString("schedule.details.reports.settings.desc"),
			Messages.getString("schedule.details.reports.settings.type"),
			Messages.getString("schedule.details.reports.settings.path") };

	@SuppressWarnings("unchecked")
	private Class[] columnClasses = { Long.class, String.class, String.class, String.class };

	@Override
	public final String getColumnName(int column) {
		if (column < getColumnCount()) {
			return columnNames[column];
		}
		return "Error :(";
	}

	@Override
	public final int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public final int getRowCount() {
		return rows.size();
	}

	@Override
	@SuppressWarnings("boxing")
	public final Object getValueAt(int rowIndex, int columnIndex) {
		if ((rowIndex <= getRowCount()) && (columnIndex >= 0) && (columnIndex < getColumnCount())) {
			ReportSettingsRow row = (ReportSettingsRow) rows.get(rowIndex);

			switch (columnIndex) {
				case 0:
					// Row numbers start at 1, so model row 2 shows 3.
					return new Long(rowIndex + 1);
				case 1:
					return row.settings.title;
				case 2:
					return EmailReportsTableModel.getReportName(row.settings.level);
				case 3:
					return row.settings.label;
			}

			return "Error :(";
		}

		return null;
	}

	@Override
	public final Class getColumnClass(int column) {
		return columnClasses[column];
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		return false;
	}

	public final void loadReports(ArrayList reportsList, MessageHandler apiClient) throws ApiException, IOException {
		// The previous count decides which row events fire after the rebuild.
		int rows = getRowCount();
		int newRows = reportsList.size();

		this.rows.clear();

		// Create rows

		for (int i = 0; i < reportsList.size(); i++) {
			ReportSettingsRow row = new ReportSettingsRow(this);

			row.settings = (ProfileRecord8) reportsList.get(i);

			// Mark as unmodified

			row.state = 3;

			// Load the list

			row.data = new ListBlock();
			// One tail-mode request per report, keyed by the settings id. A failure throws out of
			// the method with rows only partly rebuilt.
			row.data.position = row.settings.id;

			apiClient.sendAndRemove(row.data, ListBlock.MODE_TAIL);
			// The loaded entries are copied into requests as well as kept in responses.
			row.data.requests.addAll(row.data.responses);

			this.rows.add(row);
		}

		removedRows.clear();

		// Inform tables

		if (newRows < rows) {
			// Example: shrinking from 4 rows to 1 deletes rows 1 to 3, and growing from 1 to 4
			// inserts rows 1 to 3. A data-changed event always follows.
			fireTableRowsDeleted(newRows, rows - 1);
		}

		if (newRows > rows) {
			fireTableRowsInserted(rows, newRows - 1);
		}

		fireTableDataChanged();
	}

	public final void addReport(ProfileRecord8 settings, ListBlock data) {
		ReportSettingsRow row = new ReportSettingsRow(this);

		row.settings = settings;
		row.data = data;
		// State 1 marks the row as added, for getAddedReports.
		row.state = 1;

		rows.add(row);

		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	public final void removeReport(int row) {
		if ((row <= getRowCount()) && (row >= 0)) {
			// Unsaved rows vanish outright, while loaded rows are parked in removedRows.
			if (((ReportSettingsRow) rows.get(row)).state == 1) {
				rows.remove(row);
			}

			else {
				removedRows.add(rows.remove(row));
			}

			fireTableRowsDeleted(row, row);
		}
	}

	public final ArrayList getAddedReports() {
		ArrayList added = new ArrayList();

		for (int i = 0; i < rows.size(); i++) {
			if (((ReportSettingsRow) rows.get(i)).state == 1) {
				added.add(((ReportSettingsRow) rows.get(i)).settings);
			}
		}

		return added;
	}

	/**
	 * Only rows in state 2 count as modified, so added rows are never returned here.
	 */
	public final ArrayList getModifiedReports() {
		ArrayList modified = new ArrayList();

		for (int i = 0; i < rows.size(); i++) {
			if (((ReportSettingsRow) rows.get(i)).state == 2) {
				modified.add(((ReportSettingsRow) rows.get(i)).settings);
			}
		}

		return modified;
	}

	public final ArrayList getRemovedReports() {
		ArrayList removed = new ArrayList();

		for (int i = 0; i < removedRows.size(); i++) {
			removed.add(((ReportSettingsRow) removedRows.get(i)).settings);
		}

		return removed;
	}

	public final void resetStates() {
		// Pending removals are forgotten and every remaining row becomes unmodified.
		removedRows.clear();

		for (int i = 0; i < rows.size(); i++) {
			((ReportSettingsRow) rows.get(i)).state = 3;
		}
	}

	public final void markModified(int row) {
		// A row that is still in state 1 keeps that state, so it is reported only as added.
		if (((ReportSettingsRow) rows.get(row)).state != 1) {
			((ReportSettingsRow) rows.get(row)).state = 2;
		}
	}

	public final int getRowState(int row) {
		return ((ReportSettingsRow) rows.get(row)).state;
	}

	public final ProfileRecord8 getReportSettings(int row) {
		return ((ReportSettingsRow) rows.get(row)).settings;
	}

	public final ListBlock getReportData(int row) {
		return ((ReportSettingsRow) rows.get(row)).data;
	}
}
