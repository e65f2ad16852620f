package app.operator.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that forwards clicks on the current table to access$300.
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
		SelfHealingMonitorDialog.access$300(owner, e);
	}
}
