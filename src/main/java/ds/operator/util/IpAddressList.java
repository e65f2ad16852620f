package ds.operator.util;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import util.IpRange;

import java.awt.Component;
import java.util.Vector;

/**
 * Keeps single addresses ("a.b.c.d") and inclusive ranges ("a.b.c.d-e.f.g.h") as strings. Rejected
 * input is reported in a dialog shown over parent, not thrown.
 */
public final class IpAddressList
{
	// Constructor and other private methods. . . 
	
	private Component parent = null;
	
	/**
	 * Creates an empty <code>IpAddressList</code>.
	 */
	
	public IpAddressList ()
	{
		this.parent = null;
	}
	
	/**
	 * Creates an empty <code>IpAddressList</code>.
	 * @param parent The parent user interface component.
	 */
	
	public IpAddressList (final Component parent)
	{
		this.parent = parent;
	}

	/**
	 * Determines whether an IP address or range duplicates an existing member of
	 * the list.
	 * @param add The IP address or range being tested.
	 * @param index The index of the existing address or range being replaced, or
	 * <code>-1</code> if we are testing a new address or range that will be added
	 * to the list.
	 * @return <code>true</code> if the passed in address or range duplicates an 
	 * existing member of the list; <code>false</code> otherwise. 
	 */
	
	private boolean isDuplicate (final String add, final int index)
	{
		for (int i = 0; i < addresses.size (); i++)
		{
			// Skips the entry being replaced, so an entry never counts as a duplicate of itself.
			// An index of -1 skips nothing.
			if (!(i == index))
			{
				final String existing = ((String)addresses.get (i)).toString ();

				final int s_existing = existing.indexOf ('-');

				if (s_existing < 0)
				{
					// A single existing entry is compared as text, ignoring case, so a range
					// passed in as add is never matched against it here.
					if (existing.equalsIgnoreCase (add)) return true;
				}
				else
				{
					final IpRange low = new IpRange (existing.substring (0, s_existing));
					final IpRange high = new IpRange (existing.substring (s_existing + 1));

					final IpRange test = new IpRange (add);

					// Range bounds are inclusive. An address equal to low or high counts as a
					// duplicate.
					if (!(test.isLessThan (low) || test.isGreaterThan (high))) return true;
				}
			}
		}

		return false;
	}  

	/**
	 * Breaks up a range of IP addresses into subranges that do not duplicate existing
	 * entries.
	 * @param index The index of the range being expanded.
	 * @param range The range being expanded.
	 * @return A vector containing the subranges of the given range that do not
	 * overlap the other entries in the list.
	 */
	
	private Vector expandRange (final int index, final String range)
	{
		// Starts with the whole range as one piece, then subtracts each other entry in turn. Each
		// pass replaces the piece list with what survives.
		Vector components = new Vector ();

		components.add (range);

		for (int i = 0; i < addresses.size (); i++)
		{
			if (!(i == index))
			{
				final String existing = ((String)addresses.get (i)).toString ();

				final Vector temp = new Vector ();

				final IpRange x, y;

				final int s = existing.indexOf ('-');

				if (s < 0)
				{
					// A single address is treated as the range x-x, so one subtraction path covers
					// both kinds of entry.
					x = new IpRange (existing);
					y = new IpRange (existing);
				}
				else
				{
					x = new IpRange (existing.substring (0, s));
					y = new IpRange (existing.substring (s + 1));
				}

				// Keep only the parts of each component lying below x or above y.

				for (int j = 0; j < components.size (); j++)
				{
					final String next = components.get (j).toString ();

					final IpRange a, b;

					final int q = next.indexOf ('-');

					if (q < 0)
					{
						a = new IpRange (next);
						b = new IpRange (next);
					}
					else
					{
						a = new IpRange (next.substring (0, q));
						b = new IpRange (next.substring (q + 1));
					}

					if (a.isLessThan (x))
					{
						if (b.isLessThan (x))
						{
							temp.add (next);
						}
						else if (b.isGreaterThan (y))
						{
							x.decrement ();
							temp.add (a.toString () + "-" + x.toString ());
							x.increment ();
							y.increment ();
							temp.add (y + "-" + b);
							y.decrement ();
						}
						else
						{
							// The piece's top end falls inside x..y, so only the part below x
							// survives.
							x.decrement ();
							temp.add (a.toString () + "-" + x.toString ());
							x.increment ();
						}
					}
					else
					{
						// A piece lying wholly within x..y adds nothing to temp and is dropped.
						if (a.isGreaterThan (y)) temp.add (next);
						else if (b.isGreaterThan (y))
						{
							y.increment ();
							temp.add (y.toString () + "-" + b.toString ());
							y.decrement ();
						}
					}
				}

				components = temp;
			}
		}

		// An empty result means every address in the range is already covered.
		return components;
	}
	
	/**
	 * Adds an IP address to the address list if it does not already exist.
	 * @param ip the IP address being added. 
	 */
	
	private void addAddress (final String ip)
	{
		// A duplicate is reported and not added. The list is unchanged.
		if (isDuplicate (ip, -1)) ErrorDialogs.showMessage (parent, Messages.getFormatted ("newclient.connection.IPExist", ip));
		else addresses.add (ip);		
	}
	
	/**
	 * Adds a series of addresses from an IP range to the address list, watching for
	 * duplicate addresses.
	 * @param range The IP range being added.
	 */

	private void addRange (final String range)
	{
		// Our strategy for adding a range to an IpAddressList is to split the new range into
		// subranges that can be added to the IpAddressList without creating a collision.
	
		final Vector addition = expandRange (addresses.size (), range);
	
		if (addition.size () == 0) ErrorDialogs.showMessage (parent, Messages.getFormatted ("newclient.connection.IPExist", range));
	
		else
		{
			// Every piece produced by expandRange has the form low-high, so the split at the first
			// '-' always succeeds.
			for (int i = 0; i < addition.size (); i++)
			{
				final String add = addition.get (i).toString ();
	
				final int s_add = add.indexOf ('-');
	
				final String start = add.substring (0, s_add);
				final String end = add.substring (s_add + 1);
	
				if (start.equalsIgnoreCase (end)) addresses.add (start);
				else addresses.add (add);
			}
		}
	}
	
	/**
	 * Replaces an existing IP address in the list with a new address that does not
	 * duplicate another address.
	 * @param index The index of the address being replaced.
	 * @param address The address with which to replace the existing address at 
	 * <code>index</code>.
	 */
	
	private void setAddress (final int index, final String address)
	{
		if (isDuplicate (address, index)) ErrorDialogs.showMessage (parent, Messages.getFormatted ("newclient.connection.IPExist", address));
		else addresses.set (index, address);
	}
	
	/**
	 * Replaces an existing range of IP addresses in the list with a collection of
	 * IP addresses and/or IP address subranges that do not duplicate other addresses.
	 * The replacement occurs by removing the existing range and then adding a 
	 * modified version of the new range.
	 * @param index The index of the existing range being replaced.
	 * @param range The range with which to replace the existing range of addresses at
	 * <code>index</code>.
	 */
	
	private void replaceRange (final int index, final String range)
	{
		// Our strategy for replacing an existing range is to:
		//
		// 1) Split the new range into subranges that can be added 
		// to the IpAddressList while avoiding duplication of existing addresses.
		//
		// 2) Remove the existing range, then add in the (expanded) new range.
		
		final Vector replacement = expandRange (index, range);
	
		// Full overlap leaves the old entry at index untouched.
		if (replacement.size () == 0) ErrorDialogs.showMessage (parent, Messages.getFormatted ("newclient.connection.IPExist", range));
	
		// If there is a single subrange, it replaces the existing entry in place.
	
		else if (replacement.size () == 1) addresses.set (index, replacement.get (0).toString ());
	
		// Otherwise we remove the old range, then add back in our expanded list.
	
		else
		{
			// Removing the entry shifts later indices down by one. The pieces are appended at the
			// end, so the entry's position in the list changes.
			addresses.remove (index);

			for (int i = 0; i < replacement.size (); i++)
			{
				final String add = replacement.get (i).toString ();
	
				final int s_add = add.indexOf ('-');
	
				final String start = add.substring (0, s_add);
				final String end = add.substring (s_add + 1);
	
				if (start.equalsIgnoreCase (end)) addresses.add (start);
				else addresses.add (add);
			}
		}
	}

	/**
	 * Adds an address or address range to the list.
	 * @param entry The address or address range being added.
	 */
	
	public final void add (final String entry)
	{
		// Any '-' in the text selects range handling.
		if (entry.indexOf ('-') < 0) addAddress (entry);
		else addRange (entry);
	}
	
	/**
	 * Adds a host entry ("host" or "host-path") as it is, without range handling; an entry
	 * already listed is not added again.
	 * @param entry The host entry being added.
	 */
	
	public final void add2 (final String entry)
	{
		for (int i = 0; i < addresses.size (); i++)
			if (get (i).equalsIgnoreCase (entry)) return;
		addresses.add (entry);
	}
	
	/**
	 * Replaces an existing address or address range in the list.
	 * @param index The index of the address or range being replaced.
	 * @param entry The address or address range with which to replace the existing
	 * address or range.
	 */
	
	public final void set (final int index, final String entry)
	{
		if (entry.indexOf ('-') < 0) setAddress (index, entry);
		else replaceRange (index, entry);
	}
	
	/**
	 * Removes an existing address or address range from the list.
	 * @param index The index of the address or range being removed.
	 */
	
	public final void remove (final int index)
	{
		addresses.remove (index);
	}
	
	/**
	 * Retrieves an address or address range from the list.
	 * @param index The index of the address or range being retrieved.
	 * @return The entry in the list at position <code>index</code>, expressed as
	 * a text string of the form <code>#.#.#.#</code> or <code>#.#.#.#-#.#.#.#</code>, 
	 * as appropriate.
	 */
	
	public final String get (final int index)
	{
		return ((String)addresses.get (index)).toString ();
	}
	
	/**
	 * Returns the low end of an IP address range.
	 * @param index The index of the IP address range.
	 * @return The low end of the range, expressed as a text string having the form 
	 * <code>#.#.#.#</code>. If the entry at <code>index</code> is an IP address rather 
	 * than an IP address range, this method returns the IP address itself.
	 */
	
	public final String getStart (final int index)
	{
		final int s = get (index).indexOf ("-");
		
		return (s < 0) ? get (index) : get (index).substring (0, s);
	}
	
	/**
	 * Returns the high end of an IP address range.
	 * @param index The index of the IP address or range of interest.
	 * @return The high end of the range, expressed as a text string having the form 
	 * <code>#.#.#.#</code>. If the entry at <code>index</code> is an IP address rather 
	 * than an IP address range, this method returns an empty string.
	 */
	
	public final String getEnd (final int index)
	{
		final int s = get (index).indexOf ("-");
		
		// A single address has no high end, so an empty string is returned rather than the address
		// itself.
		return (s < 0) ? "" : get (index).substring (s + 1);
	}
	
	// Properties and other public methods. . . 
	
	/**
	 * The list of IP addresses. These include both single IP addresses expressed as
	 * text strings of the form <code>#.#.#.#</code> and IP address ranges expressed
	 * as text strings of the form <code>#.#.#.#-#.#.#.#</code>.
	 */
	
	public Vector addresses = new Vector ();
}
