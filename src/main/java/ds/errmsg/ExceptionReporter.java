package ds.errmsg;

/**
 * Another name of {@link ExceptionHandler}, used by some dialogs.
 */
public final class ExceptionReporter
{
	public static void report(Exception e)
	{
		ExceptionHandler.printException(e);
	}
}
