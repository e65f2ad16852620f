package util;

import app.util.locale.DateFormatConfig;

import java.text.DateFormat;
import java.util.Date;

/**
 * A date for tables and fields: it prints itself with the format set on it, else with the date
 * and time format the user set up in {@link DateFormatConfig}, read anew on every call.
 */
public class DateValue extends Date {

	/** The format to print with, under the two names the callers set; null for the default. */
	public DateFormat format;
	public DateFormat dateFormat;

	/** False prints the time without seconds. */
	private boolean showSeconds = true;

	public DateValue() {
		super();
	}

	public DateValue(long time) {
		super(time);
	}

	public DateValue(long time, boolean showSeconds) {
		super(time);
		this.showSeconds = showSeconds;
	}

	@Override
	public String toString() {
		if (format != null)
			return format.format(this);
		if (dateFormat != null)
			return dateFormat.format(this);
		if (showSeconds)
			return DateFormatConfig.getDateTimeFormat().format(this);
		return DateFormatConfig.getDateTimeFormat(DateFormat.MEDIUM, DateFormat.SHORT).format(this);
	}
}
