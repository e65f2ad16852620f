/*
 * Declares a message with no fields: both read methods report zero, bodySize is zero and writeBody
 * emits nothing. EmptyRecordOne is its response record type.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class EmptyReply extends AbstractMessage {

  /**
   * Single Settings at index 0 with all four flags false.
   */
  public static final Settings SEQUENCE_FIELD =
      new Settings(0, false, false, false, false);

  @Override
  public int readBody(final WireStream stream) {
    return 0;
  }

  @Override
  public int readRequest(final WireStream stream) {
    int bytesRead = 0;
    return bytesRead;
  }

  @Override
  public int bodySize() {
    return 0;
  }

  @Override
  public BinaryRecord newBody() {
    // Each call returns a new EmptyRecordOne.
    return new EmptyRecordOne();
  }

  @Override
  public void writeBody(final WireStream stream) {}

  @Override
  public int getMessageVersion() {
    return 1;
  }

  @Override
  public int getMessageId() {
    return 10;
  }
}
