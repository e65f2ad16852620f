package app.operator.tables;

import app.util.locale.NumberFormats;
import ds.errmsg.Messages;

import java.text.NumberFormat;
import java.util.Date;

/**
 * Specific Data class for handling data storage
 * capacities like Megabyte or Gigabyte. Further it
 * can convert and format Bytes into more
 * simpler to read counts like Megabyte or so.
 */
public class StorageSize extends Date {

	private NumberFormat format = NumberFormats.getFormat();
	public int unit;

	public String
	toString () {

		long kb = getTime();

		format.setMaximumFractionDigits(1);
		format.setMinimumFractionDigits(1);

		if (kb == Long.MAX_VALUE)
			return "";

		// Unit 1 shows megabytes and any other unit shows gigabytes, e.g. 1572864 at unit 1 gives
		// "1.5 MB".
		if (unit == 1)
			return format.format(1d * kb / 1024d / 1024d) + " " +
			Messages.getString("common.mb") + " ";

		return format.format(1d * kb /
			1024d / 1024d / 1024d) +
			" " + Messages.getString(
				"common.gb") + " ";
	}
}
