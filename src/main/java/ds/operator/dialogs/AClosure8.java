package ds.operator.dialogs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards the componentShown event to the dialog's handler through its generated accessor method.
 */
final class AClosure8 extends ComponentAdapter
{

	private EditCountryProvinceDialog dialog;

	AClosure8(EditCountryProvinceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void componentShown(ComponentEvent e)
	{
		EditCountryProvinceDialog.access$000(dialog, e);
	}

}
