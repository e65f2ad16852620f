package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the dialog's handler through its generated accessor; holds no state.
 */
final class CClosure4 implements ActionListener
{

	private EditCustomerQuotaDialog dialog;

	CClosure4(EditCustomerQuotaDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		EditCustomerQuotaDialog.access$1200(dialog, e);
	}

}
