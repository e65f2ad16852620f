package util;

/**
 * An entry of a combo box: the text shown, the number it stands for and, where a combo needs
 * it, the object behind the entry.
 * <p>
 * The combos read the text, the number and the object under the names of their own fields;
 * the constructor sets all names of the text and of the number.
 */
public class ComboItem implements Comparable {

	public String text;
	public String label;

	public long value;
	public long id;
	public long number;
	public long code;
	public long intValue;
	public long multiplier;
	public long unitSize;
	public long shift;
	public long mask;

	/** The object behind the entry, under the name each combo uses. */
	public Object data;
	public Object item;
	public Object record;
	public Object exporter;
	public Object reportType;
	public Object counter;

	public ComboItem(String text, long value) {
		this.text = text;
		this.label = text;
		this.value = value;
		this.id = value;
		this.number = value;
		this.code = value;
		this.intValue = value;
		this.multiplier = value;
		this.unitSize = value;
		this.shift = value;
		this.mask = value;
	}

	/**
	 * The counter object of a media combo.
	 */
	public Object getValue() {
		return counter;
	}

	@Override
	public String toString() {
		return text;
	}

	/** Entries sort by their text. */
	public int compareTo(Object other) {
		return text.compareTo(((ComboItem) other).text);
	}
}
