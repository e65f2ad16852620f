package ds.errmsg;

import java.awt.Component;

/**
 * Another name of {@link ErrorDialogs}, used by some dialogs.
 */
public final class MessageBox
{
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
