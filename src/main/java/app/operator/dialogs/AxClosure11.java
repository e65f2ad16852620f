/*
 * Window listener that, when a watched window is closing, passes the WindowEvent and the stored
 * dialog to SelfHealingMonitorDialog.access$100.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class AxClosure11 extends WindowAdapter
{
	private SelfHealingMonitorDialog owner;

	AxClosure11(SelfHealingMonitorDialog parentDialog)
	{
		owner = parentDialog;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		SelfHealingMonitorDialog.access$100(owner, e);
	}
}
