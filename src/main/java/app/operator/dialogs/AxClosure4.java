package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards the export action's event to the dialog's static handler.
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
		SelfHealingMonitorDialog.onExport(owner, e);
	}
}
