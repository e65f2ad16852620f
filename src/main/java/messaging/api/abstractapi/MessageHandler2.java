package messaging.api.abstractapi;

/**
 * Handles a message that the server sends on its own (not a reply); MessageManager hands it the
 * header and footer it has read, and the handler reads the body from the stream.
 */
public interface MessageHandler2
{
	/**
	 * The message ids this handler takes.
	 */
	int[] getMessageTypes();
	void handle(MessageHeader header, MessageFooter footer, WireStream stream);
}
