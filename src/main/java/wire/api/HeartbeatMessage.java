/*
 * Carries one UInt32 sequence number, read by readRequest and written by writeBody, with nothing
 * read in the body and TextPair as the response record type.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class HeartbeatMessage extends AbstractMessage {

  /**
   * Two Settings at indexes 0 and 1 with different flag patterns.
   */
  public static final Settings SEQUENCE_FIELD =
      new Settings(0, true, false, false, true);

  public static final Settings PAYLOAD_FIELD =
      new Settings(1, true, false, true, false);

  public long sequence;

  @Override
  public int readBody(final WireStream stream) {
    int bytesRead = 0;
    return bytesRead;
  }

  @Override
  public int readRequest(final WireStream stream) throws IOException {
    sequence = Codec.readUInt32(stream);
    // Reports sizeOfInt directly, which equals bodySize for this one-field message. Adding a field
    // means updating this count, bodySize and writeBody together.
    int bytesRead = 0;
    bytesRead += Codec.sizeOfInt();
    return bytesRead;
  }

  @Override
  public int bodySize() {
    int fieldsSize;
    fieldsSize = 0;
    fieldsSize += Codec.sizeOfInt();
    return fieldsSize;
  }

  @Override
  public BinaryRecord newBody() {
    // Each call returns a new TextPair.
    return new TextPair();
  }

  @Override
  public void writeBody(final WireStream stream) throws IOException {
    Codec.writeUInt32(stream, sequence);
  }

  @Override
  public int getMessageVersion() {
    return 1;
  }

  @Override
  public int getMessageId() {
    return 4468;
  }
}
