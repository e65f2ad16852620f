package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards the window-closing event to the dialog's handler through its generated accessor method.
 */
final class AhClosure6 extends WindowAdapter
{

	private EditCountryProvinceDialog dialog;

	AhClosure6(EditCountryProvinceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent e)
	{
		EditCountryProvinceDialog.access$100(dialog, e);
	}

}
