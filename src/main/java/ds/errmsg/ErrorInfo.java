package ds.errmsg;

import messaging.api.abstractapi.AbstractMessage;

/**
 * Another name of {@link ErrorDialogs}, used by some dialogs.
 */
public final class ErrorInfo
{
	public static boolean hasMessage(AbstractMessage m)
	{
		return ErrorDialogs.hasMessage(m);
	}
}
