/*
 * Action listener bound to one ActivityLogDialog; each action event is handed, together with that
 * dialog, to the static ActivityLogDialog.access$600 method.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AcClosure7 implements ActionListener
{

	// Fields...
	private ActivityLogDialog dialog;

	// Constructors...
	AcClosure7(final ActivityLogDialog dialog)
	{
		this.dialog = dialog;
	}

	// Interface methods...
	@Override public final void actionPerformed(final ActionEvent event) { ActivityLogDialog.access$600(dialog, event); }
}
