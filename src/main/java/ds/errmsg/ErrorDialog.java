package ds.errmsg;

import java.awt.Component;

/**
 * Another name of {@link ErrorDialogs}, used by some dialogs.
 */
public final class ErrorDialog
{
	public static void show(Component a_parent, String a_msg, int a_pMessageType)
	{
		ErrorDialogs.showMessage(a_parent, a_msg, a_pMessageType);
	}
}
