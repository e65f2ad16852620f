package ds.multiconn.findservice;

import ds.multiconn.ConnectionEntry;
import ds.util.windows.AppFrame;
import ds.errmsg.ExceptionHandler;
import util.ConfigFile;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Finds the systems the operator can connect to: the entries "host0", "host1", ... of the
 * "connect" section of the window's settings. The search runs on its own thread; running is
 * cleared when it is done.
 */
public final class ServiceLocator extends Thread
{
	public static boolean running = false;
	public Vector found = new Vector();
	private AppFrame window;

	public ServiceLocator(AppFrame window)
	{
		super("Service locator");
		this.window = window;
		running = true;
	}

	@Override
	public final void run()
	{
		try
		{
			ConfigFile config = window.getMessages();
			if (config == null)
				return;
			// The entries are read up to the first missing index.
			for (int i = 0;; i++)
				found.add(ConnectionEntry.parse(config.settings.get("connect", "host" + i)));
		}
		catch (NoSuchElementException e)
		{
			// no more entries
		}
		catch (Exception e)
		{
			ExceptionHandler.printException(e);
		}
		finally
		{
			running = false;
		}
	}
}
