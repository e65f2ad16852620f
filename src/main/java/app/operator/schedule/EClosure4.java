package app.operator.schedule;

import wire.api.MapTile;
import wire.api.StatsRecord2;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import app.operator.schedule.panel.DiskReportPanel;
import app.operator.schedule.panel.EmailReportPanel;
import app.operator.schedule.panel.ScheduleSelectionPanel;
import app.operator.schedule.panel.SelfHealingPanel;
import ds.util.dialog.Validator;
import ds.util.dialog.WizardDialog;

/**
 * Validates and saves a new schedule from a wizard. It first fetches the schedules already stored
 * for the record's kind and gives the record the next free offset. The panel that matches the kind
 * then saves its own settings, and the record is sent to the server. A reported error, a panel
 * that refuses to save, or an exception makes validate return false. On success the owner
 * remembers the record as its pending selection and reloads.
 */
final class EClosure4 implements Validator {
	private WizardDialog dialog;

	private StatsRecord2 record;

	private ScheduleDialog owner;

	private SelfHealingPanel selfHealingPanel;

	private EmailReportPanel emailReportPanel;

	private DiskReportPanel diskReportPanel;

	private ScheduleSelectionPanel scheduleSelectionPanel;

	EClosure4(ScheduleDialog owner, StatsRecord2 record, WizardDialog dialog,
			SelfHealingPanel selfHealingPanel, EmailReportPanel emailReportPanel,
			DiskReportPanel diskReportPanel, ScheduleSelectionPanel scheduleSelectionPanel) {
		this.owner = owner;
		this.record = record;
		this.dialog = dialog;
		this.selfHealingPanel = selfHealingPanel;
		this.emailReportPanel = emailReportPanel;
		this.diskReportPanel = diskReportPanel;
		this.scheduleSelectionPanel = scheduleSelectionPanel;
	}

	@Override
	public final boolean validate() {
		int result;

		try {
			MapTile schedulesTile = new MapTile();
			schedulesTile.flags = record.kind;
			schedulesTile.sequence = 0;

			// A tile carrying the record's kind and sequence 0 is sent in reset mode, and its
			// responses are then read as the existing StatsRecord2 entries of that kind.
			owner.apiClient.sendAndRemove(schedulesTile, MapTile.MODE_RESET);

			if ((result = ErrorDialogs.reportError(dialog, schedulesTile)) != 0) {
				return false;
			}

			// Next offset is one past the highest existing one

			long offset = 0;

			for (int i = 0; i < schedulesTile.responses.size(); i++) {
				StatsRecord2 line = (StatsRecord2) schedulesTile.responses.get(i);

				if (line.offset > offset) {
					offset = line.offset;
				}
			}

			// Example: existing offsets 1, 2 and 5 give 6, and with no existing schedules the new
			// offset is 1.
			offset += 1;

			record.offset = offset;

			// Kind 1 takes its packet count from the self-healing panel and keeps its retries
			// unless packets is 1. Every other kind clears retries, and kinds 6, 7, 11 and 9 also
			// need their panel to save first.
			switch (record.kind) {

				case 1:

					if (!selfHealingPanel.submitEntries()) {
						return false;
					}

					record.packets = selfHealingPanel.schedule.packets;

					if (record.packets == 1) {
						record.retries = 0;
					}

					break;

				case 6:

					record.retries = 0;

					if (!emailReportPanel.saveRows()) {
						return false;
					}

					break;

				case 7:
				case 11:

					record.retries = 0;

					if (!scheduleSelectionPanel.saveDetails()) {
						return false;
					}

					break;

				case 9:

					record.retries = 0;

					if (!diskReportPanel.saveMarked()) {
						return false;
					}

					break;

				default:

					record.retries = 0;

					break;

			}

			// The same tile, now holding the record as a request, is sent again in MODE_NONE to
			// store it.
			schedulesTile.requests.add(record);
			owner.apiClient.sendAndRemove(schedulesTile, MapTile.MODE_NONE);

			if ((result = ErrorDialogs.reportError(dialog, schedulesTile)) != 0) {
				return false;
			}

			// Only kind 1 records with flags 4 also pass their new offset to
			// ScheduleDialog.access$500.
			if ((record.kind == 1) && (record.flags == 4)) {
				ScheduleDialog.access$500(owner, offset);
			}

			// Remember the new schedule and reload

			owner.pendingSelection = record;
			owner.initialize();

			return true;
		}

		catch (Exception e) {
			ExceptionHandler.printException(e);
		}

		return false;
	}
}
