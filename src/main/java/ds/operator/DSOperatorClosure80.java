/*
 * Runnable that reads the connection's MachineName property as text and shows the operator a
 * message built from the ConnectionLost template with that name filled in.
 */
package ds.operator;

import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;

final class DSOperatorClosure80 implements Runnable
{
	private MessageHandler connection;
	private DSOperator operator;

	DSOperatorClosure80(final DSOperator operator, final MessageHandler connection)
	{
		this.operator = operator;
		this.connection = connection;
	}

	@Override
	public final void run()
	{
		String machineName = connection.getProperties().get("MachineName").toString();
		ErrorDialogs.showMessage(operator, Messages.getFormatted("ConnectionLost", machineName));
	}
}
