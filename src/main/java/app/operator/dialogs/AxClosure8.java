package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards the show-menu action's event to the dialog's static handler.
 */
final class AxClosure8 implements ActionListener
{
	private SelfHealingMonitorDialog owner;

	AxClosure8(SelfHealingMonitorDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SelfHealingMonitorDialog.onShowMenu(owner, e);
	}
}
