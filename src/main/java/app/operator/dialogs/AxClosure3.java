package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards the details action's event to the dialog's static handler.
 */
final class AxClosure3 implements ActionListener
{
	private SelfHealingMonitorDialog owner;

	AxClosure3(SelfHealingMonitorDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		SelfHealingMonitorDialog.onDetails(owner, e);
	}
}
