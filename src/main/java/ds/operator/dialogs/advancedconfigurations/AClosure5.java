/*
 * Hands each action event, together with its dialog, to AdvancedConfigurationsDialog.access$300.
 */
package ds.operator.dialogs.advancedconfigurations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AClosure5
	implements ActionListener
{
	private AdvancedConfigurationsDialog dialog;

	AClosure5(final AdvancedConfigurationsDialog dialog)
	{
		this.dialog	=	dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		AdvancedConfigurationsDialog.access$300(dialog, e);
	}
}
