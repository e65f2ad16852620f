package app.operator.monitors;

import messaging.api.abstractapi.MessageHandler;

/**
 * A monitor of writing the buffer out to disc or tape; help shows the write-to-buffer topic for
 * frames of this type.
 */
public abstract class WriteBufferMonitorFrame extends MonitorFrame {
  public WriteBufferMonitorFrame(MessageHandler connection, long monitorId) {
    super(connection, monitorId);
  }
}
