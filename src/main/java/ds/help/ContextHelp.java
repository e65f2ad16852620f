package ds.help;

import ds.util.windows.BaseDialog;

/**
 * Another name of {@link HelpContext}, used by the tabbed dialog.
 */
public final class ContextHelp {

	public static void update(BaseDialog dialog) {
		HelpContext.update(dialog);
	}
}
