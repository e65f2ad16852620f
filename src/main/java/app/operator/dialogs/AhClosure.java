package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the dialog's handler through its generated accessor; holds no state.
 */
final class AhClosure implements ActionListener
{

	private EditCountryProvinceDialog dialog;

	AhClosure(EditCountryProvinceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		EditCountryProvinceDialog.access$800(dialog, e);
	}

}
