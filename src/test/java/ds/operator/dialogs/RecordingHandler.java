package ds.operator.dialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.EventListener2;
import messaging.api.abstractapi.MessageHandler;
import messaging.api.abstractapi.MessageHandler2;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.PendingRequest;
import messaging.api.abstractapi.Settings;

/**
 * Test stand-in for the server connection: records every request and lets the test fill the
 * reply in answer().
 */
public class RecordingHandler implements MessageHandler {
  public final List messages = new ArrayList();
  public final List settings = new ArrayList();

  /** Fills the reply of a request; does nothing here, so the reply is empty. */
  protected void answer(AbstractMessage message, Settings kind) {
  }

  /** The recorded requests sent with the given sub-command. */
  public final List sent(Settings kind) {
    List found = new ArrayList();
    for (int i = 0; i < messages.size(); i++) {
      if (settings.get(i) == kind) {
        found.add(messages.get(i));
      }
    }
    return found;
  }

  public void sendAndRemove(AbstractMessage message, Settings kind) {
    messages.add(message);
    settings.add(kind);
    // a reply without error text
    message.responseFooter = new PacketHeader();
    answer(message, kind);
  }

  public void flush() { }
  public void addRequestHandler(MessageHandler2 handler) { }
  public void addListener(EventListener2 listener) { }
  public void sendMessage(AbstractMessage message, Settings kind, long total) { sendAndRemove(message, kind); }
  public PendingRequest sendAndWait(AbstractMessage message, Settings kind, boolean wait) { sendAndRemove(message, kind); return null; }
  public void removePending(PendingRequest pending) { }
  public boolean isRunning() { return true; }
  public Map getProperties() { return new HashMap(); }
}
