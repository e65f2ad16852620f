/*
 * Encodes a status report as a sequence number, start and end values as UInt32s, and a UTF-16
 * status text. readRequest and writeBody agree on that order. bodySize counts three ints plus the
 * string size of statusText, so the size varies with the text. readBody reads nothing, and
 * AccountRecord12 is the response record type.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class StatusMessage extends AbstractMessage {

  /**
   * Index 0 has only its third flag set; indexes 1 and 2 share another pattern.
   */
  public static final Settings SEQUENCE_FIELD =
      new Settings(0, false, false, true, false);

  public static final Settings PAYLOAD_FIELD =
      new Settings(1, true, false, false, true);

  public static final Settings TRAILER_FIELD =
      new Settings(2, true, false, false, true);

  public long sequence;
  private long startTime;
  private long endTime;
  public String statusText;

  @Override
  public int readBody(final WireStream stream) {
    int bytesRead = 0;
    return bytesRead;
  }

  @Override
  public int readRequest(final WireStream stream) throws IOException {
    sequence = Codec.readUInt32(stream);
    startTime = Codec.readUInt32(stream);
    endTime = Codec.readUInt32(stream);
    statusText = Codec.readUtf16String(stream);
    // bodySize runs after statusText is assigned, so the returned size reflects the text just
    // decoded.
    return bodySize();
  }

  @Override
  public int bodySize() {
    int fieldsSize;
    fieldsSize = 0;
    fieldsSize += Codec.sizeOfInt();
    fieldsSize += Codec.sizeOfInt();
    fieldsSize += Codec.sizeOfInt();
    fieldsSize += Codec.stringSize(statusText);
    return fieldsSize;
  }

  @Override
  public BinaryRecord newBody() {
    return new AccountRecord12();
  }

  @Override
  public void writeBody(final WireStream stream) throws IOException {
    // statusText comes last, so a field added after it must also be appended in readRequest and
    // bodySize, in the same position.
    Codec.writeUInt32(stream, sequence);
    Codec.writeUInt32(stream, startTime);
    Codec.writeUInt32(stream, endTime);
    Codec.writeUtf16String(stream, statusText);
  }

  @Override
  public int getMessageVersion() {
    return 2;
  }

  @Override
  public int getMessageId() {
    return 5930;
  }
}
