/*
 * Sends a sequence number and a count as two UInt32 values and exposes the response records as
 * TextRecord2 through getItem. readRequest and writeBody handle the two ints in the same order,
 * bodySize is fixed at two ints, and readBody consumes nothing.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class PairListMessage extends AbstractMessage {

  /**
   * Three Settings at indexes 0 to 2; UPDATE_FIELD alone has its first flag false.
   */
  public static final Settings UPDATE_FIELD =
      new Settings(0, false, false, true, false);

  public static final Settings PAYLOAD_FIELD =
      new Settings(1, true, false, false, true);

  public static final Settings TRAILER_FIELD =
      new Settings(2, true, false, false, true);

  private long sequence;
  private long count;

  @Override
  public int readBody(final WireStream stream) {
    int bytesRead = 0;
    return bytesRead;
  }

  @Override
  public int readRequest(final WireStream stream) throws IOException {
    sequence = Codec.readUInt32(stream);
    count = Codec.readUInt32(stream);
    // The returned size is bodySize, two ints, whatever values were read.
    return bodySize();
  }

  @Override
  public int bodySize() {
    int fieldsSize;
    fieldsSize = 0;
    fieldsSize += Codec.sizeOfInt();
    fieldsSize += Codec.sizeOfInt();
    return fieldsSize;
  }

  @Override
  public BinaryRecord newBody() {
    return new TextRecord2();
  }

  @Override
  public void writeBody(final WireStream stream) throws IOException {
    Codec.writeUInt32(stream, sequence);
    Codec.writeUInt32(stream, count);
  }

  public TextRecord2 getItem(final int index) {
    // The cast matches the TextRecord2 that newBody returns; an entry of another type throws
    // ClassCastException.
    return (TextRecord2) responses.get(index);
  }

  @Override
  public int getMessageVersion() {
    return 3;
  }

  @Override
  public int getMessageId() {
    return 5186;
  }
}
