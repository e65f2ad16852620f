/*
 * Sets no next run time, so getNextRun returns null, and takes the name and description from fixed
 * message keys, the description being the startwithsys text.
 */
package ds.operator.schedule.scheduletype;

import wire.api.StatsRecord2;
import ds.errmsg.Messages;

public final class OnRebootSchedule extends ScheduleType {
	public OnRebootSchedule(StatsRecord2 config) {
		super(config);
	}

	@Override
	protected final void calculateNextRun() {
		this.nextRun = null;
	}

	@Override
	protected final void buildDescription() {
		this.description = Messages.getString("schedule.details.schedule.desc.startwithsys");
	}

	@Override
	protected final void buildName() {
		this.name = Messages.getString("schedule.details.name.onReboot");
	}
}
