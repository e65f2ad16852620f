package app.operator.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that forwards clicks on the table to the dialog's static table-click handler.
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
		SelfHealingMonitorDialog.onTableClick(this.parentDialog, e);
	}
}
