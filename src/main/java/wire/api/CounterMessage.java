/*
 * Carries a single UInt32 sequence number, written and read as one int, with nothing read in the
 * body and SessionRecord7 as the response record type.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class CounterMessage extends AbstractMessage {

  /**
   * The only Settings constant, at index 0, with its last two flags set.
   */
  public static final Settings SEQUENCE_FIELD =
      new Settings(0, true, false, true, true);

  public long sequence;

  @Override
  public int readBody(final WireStream stream) {
    int bytesRead = 0;
    return bytesRead;
  }

  @Override
  public int readRequest(final WireStream stream) throws IOException {
    sequence = Codec.readUInt32(stream);
    // Returns sizeOfInt directly rather than calling bodySize; both give the same value only while
    // sequence is the sole field.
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
    // Each call creates a new SessionRecord7.
    return new SessionRecord7();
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
    return 4474;
  }
}
