package app.operator.dialogs;

/**
 * Simple holder for a string value.
 */
public final class StringHolder
{
	/**
	 * Public and mutable so callees can hand a string back through it.
	 */
	public String value;

	/** constructor */
	public StringHolder(String val)
	{
		value = val;
	}
}
