package ds.operator.util;

import messaging.api.abstractapi.MessageHandler;

/**
 * Whether the system stores native sizes: the native size setting checked by
 * {@link TimestampedRecord#isEnabledAndValid(MessageHandler)}.
 */
public final class FeatureSupport
{
	public static boolean isNativeSizeEnabled (final MessageHandler handler)
	{
		return TimestampedRecord.isEnabledAndValid (handler);
	}
}
