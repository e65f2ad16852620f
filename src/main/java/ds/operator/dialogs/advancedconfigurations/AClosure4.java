/*
 * Hands each action event, together with its dialog, to AdvancedConfigurationsDialog.access$200.
 */
package ds.operator.dialogs.advancedconfigurations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AClosure4
	implements ActionListener
{
	private AdvancedConfigurationsDialog dialog;

	AClosure4(final AdvancedConfigurationsDialog dialog)
	{
		this.dialog	=	dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		AdvancedConfigurationsDialog.access$200(dialog, e);
	}
}
