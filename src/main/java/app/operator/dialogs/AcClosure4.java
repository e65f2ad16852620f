/*
 * Window listener bound to one ActivityLogDialog; a closing event is handed with the dialog to
 * ActivityLogDialog.access$300, and ComponentAdapter-style defaults ignore other window events.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class AcClosure4 extends WindowAdapter
{

	// Fields...
	private ActivityLogDialog dialog;

	// Constructors...
	AcClosure4(final ActivityLogDialog dialog)
	{
		this.dialog = dialog;
	}

	// Class methods...
	@Override public final void windowClosing(final WindowEvent event) { ActivityLogDialog.access$300(dialog,event); }
}
