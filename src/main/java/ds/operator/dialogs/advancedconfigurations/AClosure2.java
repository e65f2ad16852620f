/*
 * Hands each window-closing event, together with its dialog, to
 * AdvancedConfigurationsDialog.access$000.
 */
package ds.operator.dialogs.advancedconfigurations;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class AClosure2 extends WindowAdapter
{
	private AdvancedConfigurationsDialog dialog;

	AClosure2(final AdvancedConfigurationsDialog dialog)
	{
		super();
		this.dialog	=	dialog;
	}

	@Override
	public final void windowClosing(WindowEvent e)
	{
		AdvancedConfigurationsDialog.access$000(dialog, e);
	}
}
