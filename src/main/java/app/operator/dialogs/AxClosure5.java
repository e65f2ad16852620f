package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards the delete action's event to the dialog's static handler.
 */
final class AxClosure5 implements ActionListener
{
	private SelfHealingMonitorDialog owner;

	AxClosure5(SelfHealingMonitorDialog parentDialog)
	{
		owner = parentDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SelfHealingMonitorDialog.onDelete(owner, e);
	}
}
