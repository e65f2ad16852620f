/*
 * Handles a schedule that runs once at config.createdAt: the next run is that instant while it
 * still lies ahead, else null, and the description shows its date and time.
 */
package ds.operator.schedule.scheduletype;

import wire.api.StatsRecord2;
import ds.errmsg.Messages;
import util.DateValue;
import app.util.locale.DateFormatConfig;

import java.util.Date;

public final class OneTimeSchedule extends ScheduleType {
	public OneTimeSchedule(StatsRecord2 config) {
		super(config);
	}

	@Override
	protected final void calculateNextRun() {
		Date now = new Date();

		// The test is strict, so a createdAt equal to the current millisecond already counts as
		// past and yields null.
		if (this.config.createdAt.after(now)) {
			this.nextRun = new DateValue(this.config.createdAt.getTime());
		} else {
			// the single run lies in the past
			this.nextRun = null;
		}
	}

	@Override
	protected final void buildDescription() {
		String[] tmp = new String[2];

		tmp[0] = DateFormatConfig.getDateFormat().format(this.config.createdAt);
		tmp[1] = DateFormatConfig.getTimeFormat().format(this.config.createdAt);
		
		this.description = Messages.getFormatted("schedule.details.schedule.desc.onetime", tmp);
	}

	@Override
	protected final void buildName() {
		this.name = Messages.getString("schedule.details.name.onetime");
	}
}
