/*
 * Message with no fields: both read methods return 0 without reading, bodySize is 0 and writeBody
 * writes nothing, so this class adds no bytes of its own to the stream.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Ping acknowledgement without fields.
 */
public final class PingAck extends AbstractMessage {

  public static final Settings KIND_PING =
      new Settings(0, false, false, true, false);

  @Override
  public int getMessageId() {
    return 346;
  }

  @Override
  public int getMessageVersion() {
    return 4;
  }

  @Override
  public int readRequest(WireStream wire) {
    return 0;
  }

  @Override
  public int readBody(WireStream wire) {
    return 0;
  }

  @Override
  public void writeBody(WireStream wire) {
    // No fields to write.
  }

  @Override
  public int bodySize() {
    return 0;
  }

  @Override
  public BinaryRecord newBody() {
    // Returns a new PointRecord on each call, so no body instance is shared.
    return new PointRecord();
  }
}
