/*
 * Handles an item message in two parts. The request part has six fields: title, size, description
 * and three further UInt32 values. The body part has seven fields: author, revision, owner and
 * four more UInt32 values. readRequest and writeBody share one field order, and bodySize sizes
 * exactly the six request fields. readBody decodes the body part separately and totals its own
 * sizes, and EmptyRecordTwo is the response record type.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class DetailMessage extends AbstractMessage {

  public static final Settings NAME_FIELD =
      new Settings(0, true, false, false, false);

  /**
   * Index 1 differs from NAME_FIELD in its first two flags.
   */
  public static final Settings COUNT_FIELD =
      new Settings(1, false, true, false, false);

  public String title;
  public long size;
  public String description;
  public long modified;
  public long created;
  public long expires;
  public String author;
  public long revision;
  public String owner;
  public long priority;
  public long weight;
  public long depth;
  public long rank;

  @Override
  public int readBody(final WireStream stream) throws IOException {
    // Each string is counted by stringSize of its decoded value and each UInt32 by sizeOfInt,
    // giving five ints plus the author and owner string sizes.
    int bytesRead = 0;
    author = Codec.readUtf16String(stream);
    bytesRead += Codec.stringSize(author);
    revision = Codec.readUInt32(stream);
    bytesRead += Codec.sizeOfInt();
    owner = Codec.readUtf16String(stream);
    bytesRead += Codec.stringSize(owner);
    priority = Codec.readUInt32(stream);
    bytesRead += Codec.sizeOfInt();
    weight = Codec.readUInt32(stream);
    bytesRead += Codec.sizeOfInt();
    depth = Codec.readUInt32(stream);
    bytesRead += Codec.sizeOfInt();
    rank = Codec.readUInt32(stream);
    bytesRead += Codec.sizeOfInt();
    return bytesRead;
  }

  @Override
  public int readRequest(final WireStream stream) throws IOException {
    title = Codec.readUtf16String(stream);
    size = Codec.readUInt32(stream);
    description = Codec.readUtf16String(stream);
    modified = Codec.readUInt32(stream);
    created = Codec.readUInt32(stream);
    expires = Codec.readUInt32(stream);
    // The size is recomputed by bodySize from the fields just read, not measured from the stream.
    return bodySize();
  }

  @Override
  public int bodySize() {
    // Two string sizes plus four ints, in writeBody order: title, size, description, modified,
    // created, expires.
    int fieldsSize;
    fieldsSize = 0;
    fieldsSize += Codec.stringSize(title);
    fieldsSize += Codec.sizeOfInt();
    fieldsSize += Codec.stringSize(description);
    fieldsSize += Codec.sizeOfInt();
    fieldsSize += Codec.sizeOfInt();
    fieldsSize += Codec.sizeOfInt();
    return fieldsSize;
  }

  @Override
  public BinaryRecord newBody() {
    return new EmptyRecordTwo();
  }

  @Override
  public void writeBody(final WireStream stream) throws IOException {
    // Emits only the six request fields; the seven fields that readBody decodes are filled only by
    // reading.
    Codec.writeUtf16String(stream, title);
    Codec.writeUInt32(stream, size);
    Codec.writeUtf16String(stream, description);
    Codec.writeUInt32(stream, modified);
    Codec.writeUInt32(stream, created);
    Codec.writeUInt32(stream, expires);
  }

  @Override
  public int getMessageVersion() {
    return 3;
  }

  @Override
  public int getMessageId() {
    return 4976;
  }
}
