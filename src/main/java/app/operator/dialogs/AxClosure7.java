/*
 * Makes the same access$000 call as AxClosure10, but passes the real ActionEvent, where
 * AxClosure10 passes null in its place.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh button: reloads the dialog's data through access$000.
 */
final class AxClosure7 implements ActionListener
{
	private SelfHealingMonitorDialog owner;

	AxClosure7(SelfHealingMonitorDialog parentDialog)
	{
		owner = parentDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SelfHealingMonitorDialog.access$000(owner, e);
	}
}
