package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards the copy action's event to the dialog's static handler.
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
		SelfHealingMonitorDialog.onCopy(owner, e);
	}
}
