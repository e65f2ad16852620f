/*
 * Keeps only the dialog given at construction and, on every action event, makes one static call,
 * passing that dialog and the event unchanged.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Event log button: forwards its event to access$900.
 */
final class AxClosure4 implements ActionListener
{
	private SelfHealingMonitorDialog owner;

	AxClosure4(SelfHealingMonitorDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SelfHealingMonitorDialog.access$900(owner, e);
	}
}
