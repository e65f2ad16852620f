package ds.help;

import ds.util.windows.BaseDialog;

/**
 * Keeps the help topic that F1 opens in a dialog in step with the dialog: its
 * {@link BaseDialog#getDefaultTitle()}, which follows the selected tab or page.
 */
public final class HelpContext {

	static final String TOPIC = "ds.help.topic";

	public static void update(BaseDialog dialog) {
		dialog.getRootPane().putClientProperty(TOPIC, dialog.getDefaultTitle());
	}
}
