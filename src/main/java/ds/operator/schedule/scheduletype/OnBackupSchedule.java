/*
 * Sets no next run time, so getNextRun returns null, and takes the name and description from fixed
 * message keys, the description being the startwithbackup text.
 */
package ds.operator.schedule.scheduletype;

import wire.api.StatsRecord2;
import ds.errmsg.Messages;

public final class OnBackupSchedule extends ScheduleType {
	public OnBackupSchedule(StatsRecord2 config) {
		super(config);
	}

	@Override
	protected final void calculateNextRun() {
		this.nextRun = null;
	}

	@Override
	protected final void buildDescription() {
		this.description = Messages.getString("schedule.details.schedule.desc.startwithbackup");
	}

	@Override
	protected final void buildName() {
		this.name = Messages.getString("schedule.details.name.onBackup");
	}
}
