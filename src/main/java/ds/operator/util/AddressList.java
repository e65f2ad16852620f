package ds.operator.util;

import java.awt.Component;
import java.util.Vector;

/**
 * The IP addresses and address ranges of a client's connection settings, kept in an
 * {@link IpAddressList} under the names the connection panel uses.
 */
public final class AddressList
{
	private IpAddressList list;

	/**
	 * The entries, "#.#.#.#" or "#.#.#.#-#.#.#.#"; the same vector the list keeps.
	 */
	public Vector entries;

	public AddressList (final Component parent)
	{
		list = new IpAddressList (parent);
		entries = list.addresses;
	}

	public final void add (final String entry)
	{
		list.add (entry);
	}

	public final void replace (final int index, final String entry)
	{
		list.set (index, entry);
	}

	public final void remove (final int index)
	{
		list.remove (index);
	}

	public final String getEntry (final int index)
	{
		return list.get (index);
	}

	public final String getStartAddress (final int index)
	{
		return list.getStart (index);
	}

	public final String getEndAddress (final int index)
	{
		return list.getEnd (index);
	}
}
