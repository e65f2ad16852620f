/*
 * Decodes and encodes an account message in two parts. The request part has twelve fields covering
 * identity, contact, address, two dates and a zip code. The body part has a salt, a version number
 * and a bounded checksum. readRequest decodes the twelve request fields in a fixed order, and
 * writeBody emits them in the same order, so the two must change together. bodySize sizes those
 * same fields, and readBody decodes the body part on its own, adding up per-field sizes as it
 * goes.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class AccountRecord4 extends AbstractMessage {

  /**
   * HEADER, TRAILER and FOOTER take indexes 0, 1 and 2; TRAILER alone has its second and third
   * flags set.
   */
  public static final Settings HEADER =
      new Settings(0, true, false, false, false);

  public static final Settings TRAILER =
      new Settings(1, true, true, true, false);

  public static final Settings FOOTER =
      new Settings(2, true, false, false, false);

  private long sequence;
  private String userName;
  private String token;
  private long flags;
  public String email;
  private String phone;
  private String street;
  private String city;
  private long accountId;
  private Date createdAt;
  private Date updatedAt;
  private String zipCode;
  private String salt;
  private long version;
  private String checksum;

  @Override
  public int readBody(final WireStream stream) throws IOException {
    // The count comes from the size helpers rather than from the stream. The 16-wide salt counts
    // as alignToFour(16), the version as one int, and the checksum through utf16StringSize with
    // the same bound of 12 used to read it.
    int bytesRead = 0;
    salt = Codec.readFixedString(stream, 16);
    bytesRead += Codec.alignToFour(16);
    version = Codec.readUInt32(stream);
    bytesRead += Codec.sizeOfInt();
    checksum = Codec.readUtf16StringBounded(stream, 12);
    bytesRead += Codec.utf16StringSize(checksum, 12);
    return bytesRead;
  }

  @Override
  public int readRequest(final WireStream stream) throws IOException {
    // Fields are read in wire order; moving any line here without doing the same in writeBody
    // would shift every later field.
    sequence = Codec.readUInt32(stream);
    userName = Codec.readUtf16String(stream);
    token = Codec.readFixedString(stream, 16);
    flags = Codec.readUInt32(stream);
    email = Codec.readUtf16String(stream);
    phone = Codec.readFixedString(stream, 16);
    street = Codec.readUtf16String(stream);
    city = Codec.readUtf16String(stream);
    accountId = Codec.readUInt32(stream);
    createdAt = Codec.readDate(stream);
    updatedAt = Codec.readDate(stream);
    zipCode = Codec.readFixedString(stream, 6);
    // The size is recomputed by bodySize from the values just assigned, so the string terms
    // reflect what was decoded.
    return bodySize();
  }

  @Override
  public int bodySize() {
    // Sizes the fields in writeBody order: sizeOfInt for each UInt32, stringSize for each UTF-16
    // string, alignToFour of the declared width for each fixed string (16, 16, 6), and sizeOfFlag
    // for each of the two dates.
    int fieldsSize;
    fieldsSize = 0;
    fieldsSize += Codec.sizeOfInt();
    fieldsSize += Codec.stringSize(userName);
    fieldsSize += Codec.alignToFour(16);
    fieldsSize += Codec.sizeOfInt();
    fieldsSize += Codec.stringSize(email);
    fieldsSize += Codec.alignToFour(16);
    fieldsSize += Codec.stringSize(street);
    fieldsSize += Codec.stringSize(city);
    fieldsSize += Codec.sizeOfInt();
    fieldsSize += Codec.sizeOfFlag();
    fieldsSize += Codec.sizeOfFlag();
    fieldsSize += Codec.alignToFour(6);
    return fieldsSize;
  }

  @Override
  public BinaryRecord newBody() {
    // Each call returns a new AccountResponse as the response-side record.
    return new AccountResponse();
  }

  @Override
  public void writeBody(final WireStream stream) throws IOException {
    // The widths passed to writeFixedAsciiString (16 for token and phone, 6 for zipCode) must
    // equal those given to readFixedString in readRequest.
    Codec.writeUInt32(stream, sequence);
    Codec.writeUtf16String(stream, userName);
    Codec.writeFixedAsciiString(stream, token, 16);
    Codec.writeUInt32(stream, flags);
    Codec.writeUtf16String(stream, email);
    Codec.writeFixedAsciiString(stream, phone, 16);
    Codec.writeUtf16String(stream, street);
    Codec.writeUtf16String(stream, city);
    Codec.writeUInt32(stream, accountId);
    Codec.writeDate(stream, createdAt);
    Codec.writeDate(stream, updatedAt);
    Codec.writeFixedAsciiString(stream, zipCode, 6);
  }

  @Override
  public int getMessageVersion() {
    return 5;
  }

  @Override
  public int getMessageId() {
    return 4414;
  }
}
