/*
 * Contract for a component that sends messages with per-send settings, tracks pending requests
 * that may wait for a response, and passes incoming traffic to registered request handlers and
 * event listeners.
 */
package messaging.api.abstractapi;

import java.io.IOException;
import java.util.Map;
import ds.api.exception.ApiException;

public interface MessageHandler
{
	void flush();
	void addRequestHandler(MessageHandler2 handler);
	void addListener(EventListener2 listener);
	void sendMessage(AbstractMessage message, Settings settings, long total) throws IOException;
	void sendAndRemove(AbstractMessage message, Settings settings) throws ApiException, IOException;
	/**
	 * Defaults to sendAndRemove, so implementations get execute without writing it.
	 */
	default void execute(AbstractMessage message, Settings settings) throws ApiException, IOException { sendAndRemove(message, settings); }
	PendingRequest sendAndWait(AbstractMessage message, Settings settings, boolean waitForResponse) throws ApiException, IOException;
	void removePending(PendingRequest pending);
	boolean isRunning();
	Map getProperties();
}
