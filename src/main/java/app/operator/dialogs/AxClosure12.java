/*
 * Component listener that sends each resize event, with the stored dialog, to
 * SelfHealingMonitorDialog.access$200; the other component events are left as no-ops.
 */
package app.operator.dialogs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class AxClosure12 extends ComponentAdapter
{
	private SelfHealingMonitorDialog owner;

	AxClosure12(SelfHealingMonitorDialog parentDialog)
	{
		owner = parentDialog;
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		SelfHealingMonitorDialog.access$200(owner, e);
	}
}
