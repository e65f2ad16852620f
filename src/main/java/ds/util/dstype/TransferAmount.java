package ds.util.dstype;

import app.util.locale.NumberFormats;

import java.text.NumberFormat;

/**
 *  description: A class used for representing a data transfer amount.
 *	The class is a custom Number so that it can be sorted as a number or as text.
 */
public final class TransferAmount extends Number implements Comparable {

	// Fields.

	/**
	 *	The value of the amount.
	 *	In text mode it is Long.MAX_VALUE - 1.
	 */
	private long value;

	/**
	 *	The text to use as a string representation when value == 0.
	 */
	private String zeroText = "";

	/**
	 *	The unit to use when displaying the amount.
	 */
	private String unit = "KB/s";

	/**
	 *	The text to display in text mode.
	 */
	private String text = "";

	/**
	 *	If true, then the text should be used instead of the value.
	 */
	private boolean textMode = false;


	// Construction.

	/**
	 *	Construct a numerical transfer amount.
	 *
	 *  @param amount  - The initial amount.
	 *  @param zero    - Text to use in place of 0.
	 *  @param unit    - The unit of the value.
	 */
	public TransferAmount(long amount, String zero, String unit) {
		super();
		this.value = amount;
		this.zeroText = zero;
		this.unit = unit;
	}

	/**
	 *	Construct a text mode amount... we use this if we don't have a numerical value for the amount.
	 *
	 *  @param text  - The text to display.
	 */
	public TransferAmount(String text) {
		super();
		this.textMode = true;
		this.text = text;
		// Text amounts take Long.MAX_VALUE - 1, so compareTo puts them after every real amount but
		// before zero, which compareTo lifts to Long.MAX_VALUE.
		this.value = Long.MAX_VALUE - 1;	// sorts text amounts after all numeric amounts except zero
	}


	// Number methods.

	/** @see java.lang.Number.intValue */
	public final int intValue() { return (int) this.value; }
	
	/** @see java.lang.Number.longValue */
	public final long longValue() { return this.value; }
	
	/** @see java.lang.Number.floatValue */
	public final float floatValue() { return this.value; }
	
	/** @see java.lang.Number.doubleValue */
	public final double doubleValue() { return this.value; }


	// Object methods.

	/** @see java.lang.Object.toString */
	public final String toString() {
		if (this.textMode) return this.text;
		// Zero shows zeroText rather than "0 KB/s", so an empty or idle amount can display as
		// blank or a placeholder.
		if (this.value == 0) return this.zeroText;
		NumberFormat format = NumberFormats.getNumberFormat();
		// The shared format has its fraction digits set on every call, so whole numbers come out
		// with no decimals, e.g. 1234 shows as "1,234 KB/s" in a comma-grouping locale.
		format.setMaximumFractionDigits(0);
		format.setMinimumFractionDigits(0);
		return format.format(this.value) + ' ' + this.unit;
	}


	// Comparable methods.

	/**
	 *	Compare this amount to another... so that when a column is
	 *	sorted it looks like it's sorting numbers or text as appropriate.
	 *	@see java.lang.Comparable.compareTo
	 */
	public final int compareTo(Object obj) {
		if (obj instanceof TransferAmount) {
			TransferAmount other = (TransferAmount) obj;
			// Text is compared to text without regard to case; any other pairing falls through to
			// the numeric order below.
			if (this.textMode && other.textMode)
				return this.text.compareToIgnoreCase(other.text);
			long first = this.value;
			long second = other.value;
			// Zero counts as the largest value, so zero amounts sort after all numeric and text
			// amounts in ascending order.
			if (first == 0) first = Long.MAX_VALUE;
			if (second == 0) second = Long.MAX_VALUE;
			if (first < second) return -1;
			if (first > second) return 1;
			// Equal values, including two zeros, compare as 0 even if their text or unit differs.
			return 0;
		} else
			return 0;
	}

}
