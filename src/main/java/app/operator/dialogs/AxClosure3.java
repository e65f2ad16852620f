package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * History radio: forwards its event to access$800, which switches the view.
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
		SelfHealingMonitorDialog.access$800(owner, e);
	}
}
