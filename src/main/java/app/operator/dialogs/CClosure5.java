/*
 * Passes each action event, together with the EditCustomerQuotaDialog given at construction, to
 * that dialog's static access$1300 hook.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CClosure5 implements ActionListener
{

	private EditCustomerQuotaDialog dialog;

	CClosure5(EditCustomerQuotaDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		EditCustomerQuotaDialog.access$1300(dialog, e);
	}

}
