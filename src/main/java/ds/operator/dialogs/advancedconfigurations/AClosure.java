/*
 * Forwards every list selection change to the dialog's selectionChanged method, keeping no state
 * beyond the dialog reference.
 */
package ds.operator.dialogs.advancedconfigurations;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class AClosure
	implements ListSelectionListener
{
	private AdvancedConfigurationsDialog dialog;

	AClosure(final AdvancedConfigurationsDialog dialog)
	{
		this.dialog	=	dialog;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e)
	{
		dialog.selectionChanged();
	}
}
