package app.operator.monitors;

import ds.operator.dialogs.RecordingHandler;

import java.util.ArrayList;
import java.util.List;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.PendingRequest;
import messaging.api.abstractapi.Settings;

/**
 * Test stand-in for a connection that also keeps the requests a monitor registers, so the test
 * can hand rows to them as the server's replies do.
 */
class MonitorHandler extends RecordingHandler {
  final List pending = new ArrayList();

  @Override
  public PendingRequest sendAndWait(AbstractMessage message, Settings kind, boolean wait) {
    sendAndRemove(message, kind);
    PendingRequest request = new PendingRequest(message, kind, false);
    pending.add(request);
    return request;
  }

  /** A reply part with these rows arrives for the last registered request. */
  final void feed(BinaryRecord row) {
    PendingRequest request = (PendingRequest) pending.get(pending.size() - 1);
    request.dispatcher.responses.add(row);
    request.done = true;
  }

  /** Waits up to 5 s for the poller to hand the rows to the frame. */
  static void waitFor(javax.swing.text.JTextComponent field) throws Exception {
    for (int i = 0; i < 50 && field.getText().length() == 0; i++) {
      Thread.sleep(100);
    }
  }
}
