/*
 * Listens for selection changes and calls owner.initialize() only once a change is final, so
 * intermediate adjusting events during a drag never trigger it.
 */
package app.operator.dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class AxClosure implements ListSelectionListener
{
	private SelfHealingMonitorDialog owner;

	AxClosure(SelfHealingMonitorDialog parentDialog)
	{
		owner = parentDialog;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e)
	{
		if(!e.getValueIsAdjusting())
		{
			owner.initialize();
		}
	}
}
