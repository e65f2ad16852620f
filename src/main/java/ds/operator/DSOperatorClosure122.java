/*
 * Named thread that makes the same DSOperator.access$300 call as DSOperatorClosure106, but with a
 * null event, and prints any Exception through ExceptionHandler.
 */
package ds.operator;

import ds.errmsg.ExceptionHandler;

final class DSOperatorClosure122 extends Thread
{

	@Override
	public final void run()
	{
		try
		{
			DSOperator.access$300(operator, null);
		}
		catch (Exception exception)
		{
			ExceptionHandler.printException(exception);
		}
	}

	private DSOperator operator;

	DSOperatorClosure122(DSOperator dsoperator, String s)
	{
		super(s);
		operator = dsoperator;
	}
}
