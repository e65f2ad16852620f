/*
 * Maps one token message between Java fields and a WireStream through the static Codec helpers.
 * readRequest decodes seven fields in a fixed order and returns bodySize(), which adds up their
 * encoded sizes in the same order from the values just read. readBody then decodes the flag and
 * the audience and returns only their combined size. writeBody emits the seven fields that
 * readRequest decodes, in the same order; the flag and the audience are not written by this class.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;

/**
 * Token message with a fixed body and a trailing flag and audience string.
 */
public final class AuthToken extends AbstractMessage {

  /**
   * These three are assigned in the static block, which creates indexes 0 to 4 in ascending order,
   * so they receive 1, 2 and 4.
   */
  public static final Settings KIND_SMALL;
  public static final Settings KIND_LARGE;
  public static final Settings KIND_TOKEN;

  public int retries;
  public String userName;
  public long issuedAt;
  public long expiresAt;
  public String secret;
  public long notBefore;
  public long serial;

  public boolean enabled;
  public String audience;

  static {
    // Settings indexes 0 and 3 are constructed but not kept.
    new Settings(0, true, false, false, false);
    KIND_SMALL = new Settings(1, true, true, false, true);
    KIND_LARGE = new Settings(2, true, true, true, true);
    new Settings(3, true, false, false, false);
    KIND_TOKEN = new Settings(4, true, true, false, true);
  }

  @Override
  public int getMessageId() {
    return 270;
  }

  @Override
  public int getMessageVersion() {
    return 25;
  }

  @Override
  public int readRequest(WireStream wire) throws IOException {
    // The read order here must match writeBody and bodySize, since swapping two reads would shift
    // every field after them.
    retries = Codec.readInt(wire);
    userName = Codec.readUtf16String(wire);
    issuedAt = Codec.readUInt32(wire);
    expiresAt = Codec.readUInt32(wire);
    // The bound of 12 appears here, in writeBody and in the utf16StringSize call in bodySize;
    // changing only one of them would make the counted size differ from the bytes read or written.
    secret = Codec.readUtf16StringBounded(wire, 12);
    notBefore = Codec.readUInt32(wire);
    serial = Codec.readUInt32(wire);
    return bodySize();
  }

  @Override
  public int readBody(WireStream wire) throws IOException {
    enabled = Codec.readBoolean(wire);
    audience = Codec.readUtf16String(wire);
    int read = 0;
    read += Codec.sizeOfBoolean();
    read += Codec.stringSize(audience);
    return read;
  }

  @Override
  public void writeBody(WireStream wire) throws IOException {
    Codec.writeInt(wire, retries);
    Codec.writeUtf16String(wire, userName);
    Codec.writeUInt32(wire, issuedAt);
    Codec.writeUInt32(wire, expiresAt);
    Codec.writeUtf16StringBounded(wire, secret, 12);
    Codec.writeUInt32(wire, notBefore);
    Codec.writeUInt32(wire, serial);
  }

  @Override
  public int bodySize() {
    int total = 0;
    total += Codec.sizeOfInt();
    total += Codec.stringSize(userName);
    total += Codec.sizeOfUInt32();
    total += Codec.sizeOfUInt32();
    total += Codec.utf16StringSize(secret, 12);
    total += Codec.sizeOfUInt32();
    total += Codec.sizeOfUInt32();
    return total;
  }

  @Override
  public BinaryRecord newBody() {
    return new MessageRecord2();
  }
}
