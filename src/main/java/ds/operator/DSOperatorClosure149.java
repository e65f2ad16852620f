package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.operator.dialogs.panels.ClientAdvancedOptionsPanel;
import app.operator.dialogs.panels.ClientConnectionPanel2;

/**
 * Saves the client's account settings once the client dialog's OK or Apply has saved its pages.
 */
final class DSOperatorClosure149 implements ActionListener
{
	private DSOperator operator;
	private String clientName;
	private ClientConnectionPanel2 connection;
	private ClientAdvancedOptionsPanel advanced;

	DSOperatorClosure149(DSOperator operator, String clientName, ClientConnectionPanel2 connection,
		ClientAdvancedOptionsPanel advanced)
	{
		this.operator = operator;
		this.clientName = clientName;
		this.connection = connection;
		this.advanced = advanced;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		operator.saveClient(clientName, connection, advanced);
	}
}
