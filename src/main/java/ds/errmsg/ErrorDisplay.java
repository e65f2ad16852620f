package ds.errmsg;

import messaging.api.abstractapi.AbstractMessage;

import java.awt.Component;

/**
 * Another name of {@link ErrorDialogs}, used by some dialogs.
 */
public final class ErrorDisplay
{
	public static int checkResult(Component c, AbstractMessage m)
	{
		return ErrorDialogs.reportError(c, m);
	}

	public static int showErrors(Component c, AbstractMessage m)
	{
		return ErrorDialogs.reportError(c, m);
	}

	public static void showError(Component a_parent, String a_msg)
	{
		ErrorDialogs.showMessage(a_parent, a_msg);
	}
}
