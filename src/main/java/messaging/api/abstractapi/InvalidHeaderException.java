package messaging.api.abstractapi;

import java.io.IOException;

/**
 * Thrown when a message header does not start with the 0xFF marker.
 */
public final class InvalidHeaderException extends IOException
{
	public InvalidHeaderException()
	{
		super("Invalid message header");
	}
}
