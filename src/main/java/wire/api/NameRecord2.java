/*
 * Encodes a set of name strings in two parts. The request part has a sequence number, first, last
 * and middle names, a 16-wide fixed code and a nickname. The body part holds only a 16-wide fixed
 * suffix. readRequest and writeBody use the same field order, and bodySize sizes those six fields.
 * readBody reads the suffix and counts it as alignToFour(16), and NoopRecord is the response
 * record type.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class NameRecord2 extends AbstractMessage {

  public static final Settings HEADER =
      new Settings(0, true, false, false, false);

  /**
   * LABEL at index 1 sets the second flag, unlike HEADER and FOOTER.
   */
  public static final Settings LABEL =
      new Settings(1, true, true, false, false);

  public static final Settings FOOTER =
      new Settings(2, true, false, false, false);

  private long sequence;
  public String firstName;
  private String lastName;
  private String middleName;
  private String code;
  public String nickname;
  private String suffix;

  @Override
  public int readBody(final WireStream stream) throws IOException {
    int bytesRead = 0;
    suffix = Codec.readFixedString(stream, 16);
    // The suffix is counted by alignToFour of its width, the same rule bodySize applies to the
    // 16-wide code.
    bytesRead += Codec.alignToFour(16);
    return bytesRead;
  }

  @Override
  public int readRequest(final WireStream stream) throws IOException {
    sequence = Codec.readUInt32(stream);
    firstName = Codec.readUtf16String(stream);
    lastName = Codec.readUtf16String(stream);
    middleName = Codec.readUtf16String(stream);
    code = Codec.readFixedString(stream, 16);
    nickname = Codec.readUtf16String(stream);
    // bodySize runs after nickname is assigned, so the returned size includes the decoded strings.
    return bodySize();
  }

  @Override
  public int bodySize() {
    // Summed in writeBody order: one int, three UTF-16 string sizes, the aligned 16-wide code,
    // then the nickname string size.
    int fieldsSize;
    fieldsSize = 0;
    fieldsSize += Codec.sizeOfInt();
    fieldsSize += Codec.stringSize(firstName);
    fieldsSize += Codec.stringSize(lastName);
    fieldsSize += Codec.stringSize(middleName);
    fieldsSize += Codec.alignToFour(16);
    fieldsSize += Codec.stringSize(nickname);
    return fieldsSize;
  }

  @Override
  public BinaryRecord newBody() {
    return new NoopRecord();
  }

  @Override
  public void writeBody(final WireStream stream) throws IOException {
    Codec.writeUInt32(stream, sequence);
    Codec.writeUtf16String(stream, firstName);
    Codec.writeUtf16String(stream, lastName);
    Codec.writeUtf16String(stream, middleName);
    // The width 16 must match readFixedString in readRequest, or the nickname that follows would
    // be read from the wrong position.
    Codec.writeFixedAsciiString(stream, code, 16);
    Codec.writeUtf16String(stream, nickname);
  }

  @Override
  public int getMessageVersion() {
    return 2;
  }

  @Override
  public int getMessageId() {
    return 4412;
  }
}
