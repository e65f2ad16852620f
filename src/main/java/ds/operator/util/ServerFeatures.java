package ds.operator.util;

import messaging.api.abstractapi.MessageHandler;

/**
 * The native size setting of a system, as the report dialogs ask for it; see
 * {@link TimestampedRecord#isEnabledAndValid(MessageHandler)}.
 */
public final class ServerFeatures
{
	public static boolean isEnabledAndValid (final MessageHandler handler)
	{
		return TimestampedRecord.isEnabledAndValid (handler);
	}
}
