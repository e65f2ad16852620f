/*
 * Behaves the same as AxClosure: owner.initialize() runs only after a selection change settles,
 * and events marked as still adjusting are skipped.
 */
package app.operator.dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class AxClosure9 implements ListSelectionListener {
	private SelfHealingMonitorDialog owner;

	AxClosure9(SelfHealingMonitorDialog parentDialog) {
		owner = parentDialog;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e) {
		if(!e.getValueIsAdjusting()) {
			owner.initialize();
		}
	}
}
