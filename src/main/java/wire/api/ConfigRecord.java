/*
 * Converts a keyed record between its fields and a WireStream using Codec. readRequest decodes
 * nine fields in the order writeBody encodes them. It returns bodySize(), computed from the values
 * just read. readBody decodes only the trailing text and returns its string size. writeBody covers
 * the nine request fields but not payloadText.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;

/**
 * Keyed record with timestamps, scope strings, a fixed-length digest and a
 * trailing text.
 */
public final class ConfigRecord extends AbstractMessage {

  public static final Settings KIND_BASE =
      new Settings(0, true, true, false, true);
  public static final Settings KIND_EXTENDED =
      new Settings(1, true, true, false, true);
  public static final Settings KIND_CHECKED =
      new Settings(2, true, true, false, true);
  /**
   * Assigned in the static block below, after index 2, keeping the indexes in sequence.
   */
  public static final Settings KIND_FINAL;
  /**
   * Created in the static block right after KIND_FINAL, so it gets index 4 and is the last
   * Settings constructed for this class.
   */
  public static final Settings KIND_FIXED_DIGEST;

  public String key;
  private int version;
  private long createdAt;
  private long updatedAt;
  private long expiresAt;
  private String scope;
  private String region;
  private String digest;
  public long revision;
  public String payloadText;

  static {
    KIND_FINAL = new Settings(3, true, true, false, true);
    KIND_FIXED_DIGEST = new Settings(4, true, true, false, true);
  }

  @Override
  public int getMessageId() {
    return 4384;
  }

  @Override
  public int getMessageVersion() {
    return 1;
  }

  @Override
  public int readRequest(WireStream wire) throws IOException {
    key = Codec.readUtf16String(wire);
    version = Codec.readInt(wire);
    createdAt = Codec.readUInt32(wire);
    updatedAt = Codec.readUInt32(wire);
    expiresAt = Codec.readUInt32(wire);
    scope = Codec.readUtf16String(wire);
    region = Codec.readUtf16String(wire);
    // The digest takes a fixed 64-character slot on the wire whatever its length, and the same 64
    // is used in writeBody and bodySize.
    digest = Codec.readFixedUtf16String(wire, 64);
    revision = Codec.readUInt32(wire);
    return bodySize();
  }

  @Override
  public int readBody(WireStream wire) throws IOException {
    // The size below is computed after payloadText is assigned, so stringSize measures the text
    // that was just decoded.
    payloadText = Codec.readUtf16String(wire);
    int read = 0;
    read += Codec.stringSize(payloadText);
    return read;
  }

  @Override
  public void writeBody(WireStream wire) throws IOException {
    Codec.writeUtf16String(wire, key);
    Codec.writeInt(wire, version);
    Codec.writeUInt32(wire, createdAt);
    Codec.writeUInt32(wire, updatedAt);
    Codec.writeUInt32(wire, expiresAt);
    Codec.writeUtf16String(wire, scope);
    Codec.writeUtf16String(wire, region);
    Codec.writeFixedUtf16String(wire, digest, 64);
    Codec.writeUInt32(wire, revision);
  }

  @Override
  public int bodySize() {
    int total = 0;
    total += Codec.stringSize(key);
    total += Codec.sizeOfInt();
    total += Codec.sizeOfUInt32();
    total += Codec.sizeOfUInt32();
    total += Codec.sizeOfUInt32();
    total += Codec.stringSize(scope);
    total += Codec.stringSize(region);
    // This term is a constant: an empty digest and a 64-character digest both add
    // charsToBytes(64), unlike the stringSize terms, which depend on the content.
    total += Codec.charsToBytes(64);
    total += Codec.sizeOfUInt32();
    return total;
  }

  @Override
  public BinaryRecord newBody() {
    // Returns a new object on every call, so callers never share a body instance.
    return new NameRecord3();
  }
}
