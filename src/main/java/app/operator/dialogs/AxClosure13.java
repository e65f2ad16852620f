package app.operator.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that forwards clicks on the history view to the dialog's handler.
 */
final class AxClosure13 extends MouseAdapter
{
	private SelfHealingMonitorDialog owner;

	AxClosure13(SelfHealingMonitorDialog parentDialog)
	{
		owner = parentDialog;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		SelfHealingMonitorDialog.onHistoryClick(owner, e);
	}
}
