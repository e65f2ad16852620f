package ds.operator.util;

import ds.errmsg.Messages;

import java.awt.Color;

/**
 * Pairs a resolved label with a colour, and keeps a reference to the table that created it.
 */
public final class ColorEntry
{
	// Constructor and other private methods. . . 
	
	private ActivityTable owner = null;
	
	public ColorEntry (final ActivityTable table, final String label, final Color color)
	{
		this.owner = table;
		// The stored label is the looked-up message text, not the key passed in.
		this.label = Messages.getString (label);
		this.color = color;
	}
	
	// Properties and other public methods. . . 
	
	String label;
	
	public Color color;
}
