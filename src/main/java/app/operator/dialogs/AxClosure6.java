/*
 * Stores the dialog passed to its constructor and has no other state, so each action event results
 * in exactly one static call with both values.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Set options button: forwards its event to access$1100.
 */
final class AxClosure6 implements ActionListener
{
	private SelfHealingMonitorDialog owner;

	AxClosure6(SelfHealingMonitorDialog parentDialog)
	{
		owner = parentDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		SelfHealingMonitorDialog.access$1100(owner, e);
	}
}
