package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards the refresh action, with its event, to the dialog's static
 * handler.
 */
final class AxClosure2 implements ActionListener
{
	private SelfHealingMonitorDialog parentDialog;

	AxClosure2(SelfHealingMonitorDialog parentDialog)
	{
		this.parentDialog = parentDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		SelfHealingMonitorDialog.onRefresh(parentDialog, e);
	}
}
