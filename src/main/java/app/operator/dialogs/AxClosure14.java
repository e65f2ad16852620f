package app.operator.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that forwards clicks on the history table to access$400.
 */
final class AxClosure14 extends MouseAdapter
{
	private SelfHealingMonitorDialog parentDialog;

	AxClosure14(SelfHealingMonitorDialog parentDialog)
	{
		this.parentDialog = parentDialog;
	}

	@Override
	public final void mouseClicked(MouseEvent e)
	{
		SelfHealingMonitorDialog.access$400(this.parentDialog, e);
	}
}
