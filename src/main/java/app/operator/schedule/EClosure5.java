package app.operator.schedule;

import wire.api.MapTile;
import wire.api.StatsRecord2;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.util.dialog.DialogPage;
import ds.util.dialog.TabbedDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

/**
 * Apply action for an existing schedule shown in a tabbed dialog: it streams the record to the
 * server and, when no error is reported, clears the modified flag on every page. Kind 1 records
 * with flags 4 then pass their offset to ScheduleDialog.access$500. Exceptions are printed, not
 * thrown.
 */
final class EClosure5 implements ActionListener {
	private StatsRecord2 record;

	private TabbedDialog dialog;

	private ScheduleDialog owner;

	EClosure5(ScheduleDialog owner, StatsRecord2 record, TabbedDialog dialog) {
		this.owner = owner;
		this.record = record;
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MapTile tile = new MapTile();

		tile.requests.add(record);

		try {
			owner.apiClient.sendAndRemove(tile, MapTile.MODE_STREAM);

			// Pages stay marked modified when an error is reported, so the unsaved state remains
			// visible.
			if (ErrorDialogs.reportError(dialog, tile) == 0) {

				Iterator iterator = dialog.pages.iterator();

				while (iterator.hasNext()) {
					DialogPage page = (DialogPage) iterator.next();

					page.setModified(false);
				}
			}

			if ((record.kind == 1) && (record.flags == 4)) {
				ScheduleDialog.access$500(owner, record.offset);
			}
		}

		catch (Exception ex) {
			ExceptionHandler.printException(ex);
		}
	}
}
