/*
 * Component listener bound to one ActivityLogDialog: a resize goes to ActivityLogDialog.access$100
 * and a show to access$200, each with the dialog and event; ComponentAdapter ignores other
 * component events.
 */
package app.operator.dialogs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class AcClosure3 extends ComponentAdapter
{

	// Fields...
	private ActivityLogDialog dialog;

	// Constructors...
	AcClosure3(final ActivityLogDialog dialog)
	{
		this.dialog = dialog;
	}

	// Interface methods...
	@Override public final void componentResized(final ComponentEvent event) { ActivityLogDialog.access$100(dialog,event); }

	// Class methods...
	@Override public final void componentShown(final ComponentEvent event) { ActivityLogDialog.access$200(dialog,event); }
}
