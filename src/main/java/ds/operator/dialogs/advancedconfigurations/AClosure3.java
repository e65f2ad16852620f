/*
 * Hands each action event, together with its dialog, to AdvancedConfigurationsDialog.access$100.
 */
package ds.operator.dialogs.advancedconfigurations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AClosure3
	implements ActionListener
{
	private AdvancedConfigurationsDialog dialog;

	AClosure3(final AdvancedConfigurationsDialog dialog)
	{
		this.dialog	=	dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		AdvancedConfigurationsDialog.access$100(dialog, e);
	}
}
