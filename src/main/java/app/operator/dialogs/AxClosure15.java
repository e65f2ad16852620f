/*
 * Action listener that hands each action event and the stored dialog to
 * SelfHealingMonitorDialog.access$500 and does nothing else itself.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AxClosure15 implements ActionListener
{
	private SelfHealingMonitorDialog owner;

	AxClosure15(SelfHealingMonitorDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SelfHealingMonitorDialog.access$500(owner, e);
	}
}
