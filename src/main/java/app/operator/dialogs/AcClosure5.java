/*
 * Mouse listener bound to one ActivityLogDialog; each click is handed with the dialog to
 * ActivityLogDialog.access$400, and other mouse events are ignored.
 */
package app.operator.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AcClosure5 extends MouseAdapter
{

	// Fields...
	private ActivityLogDialog dialog;

	// Constructors...
	AcClosure5(final ActivityLogDialog dialog)
	{
		this.dialog = dialog;
	}

	// Class methods...
	@Override public final void mouseClicked(final MouseEvent event) { ActivityLogDialog.access$400(dialog,event); }
}
