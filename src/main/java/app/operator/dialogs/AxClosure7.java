package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that reloads the dialog's data, passing the triggering event to reloadData.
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
		SelfHealingMonitorDialog.reloadData(owner, e);
	}
}
