package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Current radio: forwards its event to access$700, which switches the view.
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
		SelfHealingMonitorDialog.access$700(parentDialog, e);
	}
}
