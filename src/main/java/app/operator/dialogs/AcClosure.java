/*
 * Calls the dialog's showSelectedDescription once per settled selection change, ignoring the
 * intermediate events a list selection model fires while the selection is still adjusting.
 */
package app.operator.dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class AcClosure implements ListSelectionListener
{

	// Fields...
	private ActivityLogDialog dialog;

	// Constructors...
	AcClosure(final ActivityLogDialog dialog)
	{
		this.dialog = dialog;
	}

	// Interface methods...
	@Override public final void valueChanged(final javax.swing.event.ListSelectionEvent event)
		{ if(!event.getValueIsAdjusting()) dialog.showSelectedDescription(); }
}
