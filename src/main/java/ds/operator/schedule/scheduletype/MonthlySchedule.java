package ds.operator.schedule.scheduletype;

import wire.api.StatsRecord2;
import ds.errmsg.Messages;
import util.DateValue;
import app.util.locale.DateFormatConfig;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class MonthlySchedule extends ScheduleType {
	public MonthlySchedule(StatsRecord2 config) {
		super(config);
	}

	/**
	 * Helper method for applying monthly specifications.<br>
	 * Moves the <code>Calendar</code> argument to the week of the requested
	 * occurrence, then forward to the requested day of week.<br>
	 * The <code>Calendar</code> instance is directly modified and returned for
	 * convenience.
	 * 
	 * @param c
	 *            The calendar to modify.
	 * @param occurrence
	 *            The occurrence of the day of week, 0..4.
	 * @param dayOfWeek
	 *            The day of the week, based on Calendar.SUNDAY, SATURDAY, ...
	 * @return The modified <code>Calendar</code> object.
	 */
	private static Calendar advanceToWeekday(Calendar c, int occurrence, int dayOfWeek) {
		// Occurrence 4 means "last": step back 7 days from the first of the next month, then move
		// forward to the wanted weekday.
		if (occurrence == 4) {
			c.add(Calendar.MONTH, 1);
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.add(Calendar.DAY_OF_MONTH, -7);
		} else {
			// Occurrences 0..3 step whole weeks from the first of the month, e.g. occurrence 2
			// starts the search on the 15th.
			c.add(Calendar.DAY_OF_YEAR, occurrence * 7);
		}
		/*
		 * we are now at the correct occurrence of the day of week we are
		 * searching for advance to proper week day.
		 */
		while (c.get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
			c.add(Calendar.DAY_OF_YEAR, 1);
		}
		return c;
	}

	/**
	 * Moves the calendar to the day of the month described by the monthly
	 * specification of the schedule.
	 */
	private Calendar applyMonthlySpec(Calendar c, StatsRecord2 martini) {
		// Resetting to the first keeps the month from rolling over when the previous day did not
		// exist in it.
		c.set(Calendar.DAY_OF_MONTH, 1);

		/*
		 * if monthly1 type, then total contains just the day of month and no
		 * other data.
		 */
		if ((martini.total & ~0x7fffffffL) == 0) {
			c.set(Calendar.DAY_OF_MONTH, Math.min((int) martini.total, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
			return c;
		} else {
			final int dayOfWeek = (int) (martini.total & 0xff);
			int occurrence = (int) ((martini.total >> 8) & 0xff);

			/*
			 * dayOfWeek 0..6 is Sunday..Saturday, 7 any day, 8 a weekday and
			 * 9 a weekend day.
			 */
			switch (dayOfWeek) {
			case 0:
				return advanceToWeekday(c, occurrence, Calendar.SUNDAY);
			case 1:
				return advanceToWeekday(c, occurrence, Calendar.MONDAY);
			case 2:
				return advanceToWeekday(c, occurrence, Calendar.TUESDAY);
			case 3:
				return advanceToWeekday(c, occurrence, Calendar.WEDNESDAY);
			case 4:
				return advanceToWeekday(c, occurrence, Calendar.THURSDAY);
			case 5:
				return advanceToWeekday(c, occurrence, Calendar.FRIDAY);
			case 6:
				return advanceToWeekday(c, occurrence, Calendar.SATURDAY);
			case 7:
				int delta;
				if (occurrence < 4) {
					// "Any day": occurrence 0..3 is the 1st..4th, and 4 is the last day of the
					// month.
					c.set(Calendar.DAY_OF_MONTH, occurrence + 1);
				} else {
					c.add(Calendar.MONTH, 1);
					c.set(Calendar.DAY_OF_MONTH, 1);
					c.add(Calendar.DAY_OF_MONTH, -1);
				}
				return c;
			case 8:
				// Start one day before the 1st and count forward occurrence+1 matching days; for
				// "last", start on the next month's 1st and count back one.
				if (occurrence < 4) {
					c.set(Calendar.DAY_OF_MONTH, 1);
					c.add(Calendar.DAY_OF_MONTH, -1);
					delta = 1;
					occurrence = occurrence + 1;
				} else {
					c.add(Calendar.MONTH, 1);
					c.set(Calendar.DAY_OF_MONTH, 1);
					delta = -1;
					occurrence = 1;
				}

				while (occurrence > 0) {
					c.add(Calendar.DAY_OF_MONTH, delta);
					int dowi = c.get(Calendar.DAY_OF_WEEK);
					if ((dowi != Calendar.SUNDAY) && (dowi != Calendar.SATURDAY)) {
						--occurrence;
					}
				}
				return c;
			case 9:
				if (occurrence < 4) {
					c.set(Calendar.DAY_OF_MONTH, 1);
					c.add(Calendar.DAY_OF_MONTH, -1);
					delta = 1;
					occurrence = occurrence + 1;
				} else {
					c.add(Calendar.MONTH, 1);
					c.set(Calendar.DAY_OF_MONTH, 1);
					delta = -1;
					occurrence = 1;
				}

				while (occurrence > 0) {
					c.add(Calendar.DAY_OF_MONTH, delta);
					int dowi = c.get(Calendar.DAY_OF_WEEK);
					if ((dowi == Calendar.SUNDAY) || (dowi == Calendar.SATURDAY)) {
						--occurrence;
					}
				}
				return c;
			default:
				return c;
			}// end switch dayOfWeek.
		}
	}

	@Override
	protected final void calculateNextRun() {
		GregorianCalendar cCreated = new GregorianCalendar();
		cCreated.setTime(this.config.createdAt);

		GregorianCalendar cNextRun = new GregorianCalendar();
		if (this.config.expiresAt != null) {
			cNextRun.setTime(this.config.expiresAt);
		}

		cNextRun.set(Calendar.HOUR_OF_DAY, cCreated.get(Calendar.HOUR_OF_DAY));
		cNextRun.set(Calendar.MINUTE, cCreated.get(Calendar.MINUTE));
		cNextRun.set(Calendar.SECOND, cCreated.get(Calendar.SECOND));
		cNextRun.set(Calendar.MILLISECOND, 0);

		Calendar now = new GregorianCalendar();


		// Works in months on day 1, so the month difference does not depend on the day of month.
		cNextRun.set(Calendar.DAY_OF_MONTH, 1);

		int deltaMonths = (now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH))
				- (cNextRun.get(Calendar.YEAR) * 12 + cNextRun.get(Calendar.MONTH));

		// Jumps a whole number of count-month periods, e.g. 7 months elapsed with count 3 jumps 6
		// months. A count of zero throws.
		cNextRun.add(Calendar.MONTH, ((int) (deltaMonths / this.config.count) * this.config.count));
		
		applyMonthlySpec(cNextRun, this.config);
		// The spec is reapplied after each step because the target day differs from month to
		// month.
		while (cNextRun.before(now)) {
			cNextRun.add(Calendar.MONTH, this.config.count);
			applyMonthlySpec(cNextRun, this.config);
		}

		this.nextRun = new DateValue(cNextRun.getTimeInMillis());
	}

	@Override
	protected final void buildDescription() {
		// Uses the same day-of-month versus weekday test as applyMonthlySpec.
		if ((this.config.total & ~0x7fffffffL) == 0) {
			String[] str = new String[3];

			str[0] = String.valueOf(this.config.count);
			str[1] = String.valueOf(this.config.total);
			str[2] = DateFormatConfig.getTimeFormat().format(this.config.createdAt);

			this.description = Messages.getFormatted("schedule.details.schedule.desc.monthly1", str);
		} else {
			String[] str = new String[4];

			str[0] = String.valueOf(this.config.count);

			switch ((int) (this.config.total >> 8) & 0xFF) // Second Byte
			{
				case 0:
					str[1] = Messages.getString("label.1st"); //$NON-NLS-1$
					break;
				case 1:
					str[1] = Messages.getString("label.2nd"); //$NON-NLS-1$
					break;
				case 2:
					str[1] = Messages.getString("label.3rd"); //$NON-NLS-1$
					break;
				case 3:
					str[1] = Messages.getString("label.4th"); //$NON-NLS-1$
					break;
				case 4:
					str[1] = Messages.getString("label.Last"); //$NON-NLS-1$
					break;
			}
			switch ((int) (this.config.total & 0xFF)) // First Byte
			{
				case 0:
					str[2] = Messages.getString("label.Sunday"); //$NON-NLS-1$
					break;
				case 1:
					str[2] = Messages.getString("label.Monday"); //$NON-NLS-1$
					break;
				case 2:
					str[2] = Messages.getString("label.Tuesday"); //$NON-NLS-1$
					break;
				case 3:
					str[2] = Messages.getString("label.Wednesday"); //$NON-NLS-1$
					break;
				case 4:
					str[2] = Messages.getString("label.Thursday"); //$NON-NLS-1$
					break;
				case 5:
					str[2] = Messages.getString("label.Friday"); //$NON-NLS-1$
					break;
				case 6:
					str[2] = Messages.getString("label.Saturday"); //$NON-NLS-1$
					break;
				case 7:
					str[2] = Messages.getString("label.Day"); //$NON-NLS-1$
					break;
				case 8:
					str[2] = Messages.getString("label.WeekDay"); //$NON-NLS-1$
					break;
				case 9:
					str[2] = Messages.getString("label.WeekendDay"); //$NON-NLS-1$
					break;
			}

			str[3] = DateFormatConfig.getTimeFormat().format(this.config.createdAt);

			this.description = Messages.getFormatted("schedule.details.schedule.desc.monthly2", str);
		}

	}

	@Override
	protected final void buildName() {
		this.name = Messages.getString("schedule.details.name.monthly");
	}
}
