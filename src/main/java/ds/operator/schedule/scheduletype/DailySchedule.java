/*
 * Finds the next run of a schedule repeating every config.count days at the time of day of
 * config.createdAt, counting from config.expiresAt, or from today when that is null.
 */
package ds.operator.schedule.scheduletype;

import wire.api.StatsRecord2;
import ds.errmsg.Messages;
import util.DateValue;
import app.util.locale.DateFormatConfig;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class DailySchedule extends ScheduleType {
	public DailySchedule(StatsRecord2 config) {
		super(config);
	}

	@Override
	protected final void calculateNextRun() {

		Calendar cCreated = new GregorianCalendar();
		cCreated.setTime(this.config.createdAt);

		Calendar cNextRun = new GregorianCalendar();
		if (this.config.expiresAt != null) {
			cNextRun.setTime(this.config.expiresAt);
		}

		cNextRun.set(Calendar.HOUR_OF_DAY, cCreated.get(Calendar.HOUR_OF_DAY));
		cNextRun.set(Calendar.MINUTE, cCreated.get(Calendar.MINUTE));
		cNextRun.set(Calendar.SECOND, cCreated.get(Calendar.SECOND));
		cNextRun.set(Calendar.MILLISECOND, 0);

		GregorianCalendar now = new GregorianCalendar();
		long deltaT = now.getTimeInMillis() - cNextRun.getTimeInMillis();
		// Whole days elapsed are truncated toward zero to a multiple of count, then the loop adds
		// count until the time is not before now: with count 3, a start on day 0 at 09:00 and now
		// on day 10 at 12:00, the 10 days become 9, day 9 is past, and the result is day 12 at
		// 09:00. A count of zero throws ArithmeticException.
		int deltaDays = (int) ((deltaT / (1000 * 60 * 60 * 24)) / this.config.count * this.config.count);
		cNextRun.add(Calendar.DAY_OF_YEAR, deltaDays);

		while (cNextRun.before(now)) {
			cNextRun.add(Calendar.DAY_OF_YEAR, this.config.count);
		}

		this.nextRun = new DateValue(cNextRun.getTimeInMillis());
	}

	@Override
	protected final void buildDescription() {
		String[] tmp = new String[2];

		tmp[0] = String.valueOf(this.config.count);
		tmp[1] = DateFormatConfig.getTimeFormat().format(this.config.createdAt);

		this.description = Messages.getFormatted("schedule.details.schedule.desc.daily", tmp);
	}

	@Override
	protected final void buildName() {
		this.name = Messages.getString("schedule.details.name.daily");
	}
}
