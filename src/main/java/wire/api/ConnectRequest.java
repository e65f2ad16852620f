/*
 * Encodes a connect request of four fields: a sequence number, a name bounded by 10, a timestamp
 * and a payload bounded by 12. readRequest and writeBody walk the fields in the same order, and
 * bodySize uses the same bounds. readBody consumes nothing and reports zero, and TitledRecord2 is
 * the response record type.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class ConnectRequest extends AbstractMessage {

  public static final Settings HEADER =
      new Settings(0, true, false, false, true);

  private long sequence;
  private String name;
  private long timestamp;
  public String payload;

  @Override
  public int readBody(final WireStream stream) {
    int bytesRead = 0;
    return bytesRead;
  }

  @Override
  public int readRequest(final WireStream stream) throws IOException {
    sequence = Codec.readUInt32(stream);
    // The bound of 10 here must equal the one in bodySize and writeBody; the payload's bound is 12
    // in all three places.
    name = Codec.readUtf16StringBounded(stream, 10);
    timestamp = Codec.readUInt32(stream);
    payload = Codec.readUtf16StringBounded(stream, 12);
    return bodySize();
  }

  @Override
  public int bodySize() {
    int fieldsSize;
    fieldsSize = 0;
    // The sequence int and the bounded name size are added in a single step; the result equals
    // adding them separately.
    fieldsSize += Codec.sizeOfInt() + Codec.utf16StringSize(name, 10);
    fieldsSize += Codec.sizeOfInt();
    fieldsSize += Codec.utf16StringSize(payload, 12);
    return fieldsSize;
  }

  @Override
  public BinaryRecord newBody() {
    return new TitledRecord2();
  }

  @Override
  public void writeBody(final WireStream stream) throws IOException {
    Codec.writeUInt32(stream, sequence);
    Codec.writeUtf16StringBounded(stream, name, 10);
    Codec.writeUInt32(stream, timestamp);
    Codec.writeUtf16StringBounded(stream, payload, 12);
  }

  @Override
  public int getMessageVersion() {
    return 1;
  }

  @Override
  public int getMessageId() {
    return 4380;
  }
}
