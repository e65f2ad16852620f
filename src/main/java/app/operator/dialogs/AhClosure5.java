package app.operator.dialogs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards the componentShown event to the dialog's handler through its generated accessor method.
 */
final class AhClosure5 extends ComponentAdapter
{

	private EditCountryProvinceDialog dialog;

	AhClosure5(EditCountryProvinceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void componentShown(ComponentEvent e)
	{
		EditCountryProvinceDialog.access$000(dialog, e);
	}

}
