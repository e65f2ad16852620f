package ds.errmsg;

import messaging.api.abstractapi.AbstractMessage;

import java.awt.Component;

/**
 * Another name of {@link ErrorDialogs}, used by some dialogs.
 */
public final class MessageBoxes
{
	public static int showConfirm(Component a_parent, String a_msg)
	{
		return ErrorDialogs.confirm(a_parent, a_msg);
	}

	public static int showResponseError(Component c, AbstractMessage m)
	{
		return ErrorDialogs.reportError(c, m);
	}
}
