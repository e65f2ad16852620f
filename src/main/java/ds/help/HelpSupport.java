package ds.help;

import ds.util.windows.BaseDialog;

/**
 * Another name of {@link HelpContext}, used by the statistics dialog.
 */
public final class HelpSupport {

	public static void refreshContext(BaseDialog dialog) {
		HelpContext.update(dialog);
	}
}
