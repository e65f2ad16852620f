package ds.errmsg;

/**
 * Another name of {@link ExceptionHandler}, used by some dialogs.
 */
public final class ExceptionLogger
{
	public static void printException(Exception e)
	{
		ExceptionHandler.printException(e);
	}
}
