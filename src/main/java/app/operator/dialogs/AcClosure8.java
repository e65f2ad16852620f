/*
 * Action listener bound to one ActivityLogDialog; each action event is handed, together with that
 * dialog, to the static ActivityLogDialog.access$700 method.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AcClosure8 implements ActionListener
{

	// Fields...
	private ActivityLogDialog dialog;

	// Constructors...
	AcClosure8(final ActivityLogDialog dialog)
	{
		this.dialog = dialog;
	}

	// Interface methods...
	@Override public final void actionPerformed(final ActionEvent event) { ActivityLogDialog.access$700(dialog, event); }
}
