/*
 * On window closing, passes the event and the dialog fixed at construction to access$200;
 * WindowAdapter's empty methods handle other window events.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CClosure6 extends WindowAdapter
{

	private EditCustomerQuotaDialog dialog;

	CClosure6(EditCustomerQuotaDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent e)
	{
		EditCustomerQuotaDialog.access$200(dialog, e);
	}

}
