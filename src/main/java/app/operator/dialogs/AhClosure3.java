package app.operator.dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Rebuilds the dialog's state whenever the list selection changes, on every selection event.
 */
final class AhClosure3 implements ListSelectionListener
{

	private EditCountryProvinceDialog dialog;

	AhClosure3(EditCountryProvinceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e)
	{
		dialog.initialize();
	}

}
