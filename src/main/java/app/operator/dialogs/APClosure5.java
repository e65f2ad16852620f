/*
 * Selection listener that re-runs initialize on its SystemStatusDialog only for final selection
 * events, skipping those whose value is still adjusting.
 */
package app.operator.dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class APClosure5 implements ListSelectionListener {
	
	private SystemStatusDialog dialog;

	APClosure5(SystemStatusDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e) {
		if (!e.getValueIsAdjusting()) {
			dialog.initialize();
		}
	}

}
