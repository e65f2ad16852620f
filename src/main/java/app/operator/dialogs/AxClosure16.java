/*
 * Keeps one SelfHealingMonitorDialog given at construction and holds no other state, so a single
 * instance can serve any number of action events.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Type browse button: forwards its event to access$600.
 */
final class AxClosure16 implements ActionListener
{
	private SelfHealingMonitorDialog owner;

	AxClosure16(SelfHealingMonitorDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SelfHealingMonitorDialog.access$600(owner, e);
	}
}
