/*
 * Thread that, once started, sleeps for the operator's disconnect delay and then asks the
 * connections model to reconnect; any exception, including an interrupt during the wait, is only
 * printed.
 */
package ds.operator;

import ds.errmsg.ExceptionHandler;

final class DSOperatorClosure82 extends Thread
{
	private DSOperator operator;

	DSOperatorClosure82(final DSOperator operator, final String name)
	{
		super(name);
		this.operator = operator;
	}
	/**
	 * Waits 'DSOperator.refreshAfterDisconnect' seconds, then tries to reconnect.
	 */
	@Override
	public final void run()
	{
		try
		{
			// A delay value of 5 gives sleep(5000) milliseconds.
			Thread.sleep(DSOperator.refreshAfterDisconnect * 1000);
			operator.connectionsModel.reconnect();
		}
		catch (final Exception e)
		{
			ExceptionHandler.printException(e);
		}
	}
}
