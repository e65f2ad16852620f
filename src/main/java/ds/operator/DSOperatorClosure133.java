/*
 * Named thread that wakes every 30 seconds and, while autoUpdate is on and the operator has been
 * idle long enough, starts a new updateThread running the operator.
 */
package ds.operator;

import ds.errmsg.ExceptionHandler;

final class DSOperatorClosure133 extends Thread
{

	@Override
	public final void run()
	{
		while (true)
			try
			{
				Thread.sleep(30000L);
				// Idle means more than 60000 ms: activity at 0 with a check at 60001 starts an
				// update, while a check at 60000 does not.
				if (operator.autoUpdate
					&& operator.lastActivityTime + 60000L < System
						.currentTimeMillis())
				{
					operator.updateThread = new Thread(operator);
					operator.updateThread.start();
				}
			}
			catch (Exception exception)
			{
				ExceptionHandler.printException(exception);
			}
	}

	private DSOperator operator;

	DSOperatorClosure133(DSOperator dsoperator, String s)
	{
		super(s);
		operator = dsoperator;
	}
}
