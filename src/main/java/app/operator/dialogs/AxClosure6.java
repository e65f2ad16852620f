package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards the select-all action's event to the dialog's static handler.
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
		SelfHealingMonitorDialog.onSelectAll(owner, e);
	}
}
