/*
 * Forwards exceptions as error events to the plugin manager stored in logger, and drops them while
 * logger is null. reportApiError wraps message parts in an ApiException and forwards it without
 * throwing it.
 */
package ds.errmsg;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.MessageHeader;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.Settings;
import ds.plugin.PluginEvent;
import ds.plugin.PluginManager;

/**
 * This class forwards exceptions as error events to the registered plugin manager
 *
 */
public final class ExceptionHandler
{
	//
	// static methods
	//


    public static PluginManager logger = null;

	public static synchronized void printException(Exception e)
	{
		if (logger == null)
		{
			return;
		}
		// The event carries the exception itself along with a fixed source text.
		PluginEvent event = new PluginEvent(4,
								"From: ExceptionHandler.PrintException", e);
		logger.dispatchEvent(event);
	}
	
	public static void handle(Exception e)
	{
		printException(e);
	}
	
	public static synchronized void reportApiError(MessageHeader messageheader, PacketHeader packetheader, Settings amessage, AbstractMessage abstractmessage)
	{
		Exception e = new ApiException(messageheader,packetheader,amessage,abstractmessage);
		printException(e);
	}
	
}
