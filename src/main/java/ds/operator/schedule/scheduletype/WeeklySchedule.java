/*
 * Finds the next run of a schedule repeating every config.count weeks on the weekdays flagged in
 * config.total, at the time of day of config.createdAt, counting from config.expiresAt.
 * calculateNextRun scans day by day for a flagged day after now and skips count-1 weeks whenever a
 * week yields none.
 */
package ds.operator.schedule.scheduletype;

import wire.api.StatsRecord2;
import ds.errmsg.Messages;
import util.DateValue;
import app.util.locale.DateFormatConfig;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class WeeklySchedule extends ScheduleType {
	public WeeklySchedule(StatsRecord2 config) {
		super(config);
	}

	@Override
	protected final void buildDescription() {
		String[] tmp = new String[3];

		tmp[0] = String.valueOf(this.config.count);
		tmp[1] = "";
		// Bit n of total flags the day whose DAY_OF_WEEK is n+1, so 1 is Sunday and 64 Saturday;
		// 34 lists Monday and Friday.
		if ((this.config.total & 1) != 0) {
			tmp[1] += (Messages.getString("label.Sunday") + ", ");
		}
		if ((this.config.total & 2) != 0) {
			tmp[1] += (Messages.getString("label.Monday") + ", ");
		}
		if ((this.config.total & 4) != 0) {
			tmp[1] += (Messages.getString("label.Tuesday") + ", ");
		}
		if ((this.config.total & 8) != 0) {
			tmp[1] += (Messages.getString("label.Wednesday") + ", ");
		}
		if ((this.config.total & 16) != 0) {
			tmp[1] += (Messages.getString("label.Thursday") + ", ");
		}
		if ((this.config.total & 32) != 0) {
			tmp[1] += (Messages.getString("label.Friday") + ", ");
		}
		if ((this.config.total & 64) != 0) {
			tmp[1] += (Messages.getString("label.Saturday") + ", ");
		}
		// Drops the trailing comma and space; with no day flagged the string stays empty.
		if (tmp[1].length() > 2) {
			tmp[1] = tmp[1].substring(0, tmp[1].length() - 2);
		}

		tmp[2] = DateFormatConfig.getTimeFormat().format(this.config.createdAt);

		this.description = Messages.getFormatted("schedule.details.schedule.desc.weekly", tmp);
	}

	@Override
	protected final void buildName() {
		this.name = Messages.getString("schedule.details.name.weekly");
	}

	@Override
	protected final void calculateNextRun() {
		Calendar cCreated = new GregorianCalendar();
		cCreated.setTime(this.config.createdAt);

		Calendar cNextRun = new GregorianCalendar();
		if (this.config.expiresAt != null) {
			cNextRun.setTime(this.config.expiresAt);

			cNextRun.set(Calendar.HOUR_OF_DAY, cCreated.get(Calendar.HOUR_OF_DAY));
			cNextRun.set(Calendar.MINUTE, cCreated.get(Calendar.MINUTE));
			cNextRun.set(Calendar.SECOND, cCreated.get(Calendar.SECOND));
			cNextRun.set(Calendar.MILLISECOND, 0);

			// step whole weeks until the distance to the start date is a multiple of the interval
			for (;;) {
				// A start date at epoch zero ends the alignment at once.
				if (((this.config.expiresAt == null) || (this.config.expiresAt.getTime() == 0))) {
					break;
				}
				long deltaMs = cNextRun.getTimeInMillis() - this.config.expiresAt.getTime();
				long deltaDays = deltaMs / (1000 * 60 * 60 * 24);
				// With count 2 the modulus is 14 days: a distance of 7 gives 7 and adds a week,
				// while 14 gives 0 and stops.
				int deltaW = (int) (deltaDays % (this.config.count * 7));
				if (deltaW == 0) {
					break;
				}

				cNextRun.add(Calendar.DAY_OF_YEAR, 7);
			}
		}

		GregorianCalendar now = new GregorianCalendar();
		boolean foundDay = false;
		do {
			GregorianCalendar ref = new GregorianCalendar();
			ref.setTime(cNextRun.getTime());

			// look for a selected week day after now within the current week
			do {
				// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 picks the
				// matching bit of total.
				if ((this.config.total & (1 << (cNextRun.get(Calendar.DAY_OF_WEEK) - 1))) != 0) {
					if (cNextRun.after(now)) {
						foundDay = true;
						break;
					}
				}

				cNextRun.add(Calendar.DAY_OF_YEAR, 1);
			} while ((cNextRun.get(Calendar.YEAR) == ref.get(Calendar.YEAR))
					&& (cNextRun.get(Calendar.WEEK_OF_YEAR) == ref.get(Calendar.WEEK_OF_YEAR)));
			
			// The inner scan has stepped one day into the following week, so with count 2 adding 7
			// days makes the next scan cover the week two after ref.
			if (!foundDay) {
				// skip the weeks between two scheduled weeks
				cNextRun.add(Calendar.DAY_OF_YEAR, (this.config.count - 1) * 7);
			}
		} while (!foundDay);

		this.nextRun = new DateValue(cNextRun.getTimeInMillis());
	}
}
