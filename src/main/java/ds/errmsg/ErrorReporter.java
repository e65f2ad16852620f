package ds.errmsg;

import messaging.api.abstractapi.AbstractMessage;

import java.awt.Component;

/**
 * Another name of {@link ErrorDialogs} and {@link ExceptionHandler}, used by some dialogs and
 * tree nodes.
 */
public final class ErrorReporter
{
	public static void report(Exception e)
	{
		ExceptionHandler.printException(e);
	}

	public static int report(Component c, AbstractMessage m)
	{
		return ErrorDialogs.reportError(c, m);
	}

	public static int reportError(Component c, AbstractMessage m)
	{
		return ErrorDialogs.reportError(c, m);
	}

	public static int checkResponse(Component c, AbstractMessage m)
	{
		return ErrorDialogs.reportError(c, m);
	}

	public static int confirm(Component a_parent, String a_msg)
	{
		return ErrorDialogs.confirm(a_parent, a_msg);
	}

	public static void showError(Component a_parent, String a_msg)
	{
		ErrorDialogs.showMessage(a_parent, a_msg);
	}

	public static void showMessage(Component a_parent, String a_msg)
	{
		ErrorDialogs.showMessage(a_parent, a_msg);
	}
}
