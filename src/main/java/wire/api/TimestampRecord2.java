/*
 * Carries a sequence number and an event date in its request part, and an offset and a last-seen
 * date in its body part. readRequest and writeBody share the request order. bodySize counts an int
 * plus sizeOfFlag for the date, and readBody applies the same rule to its own offset and date.
 * LabeledValue is the response record type.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class TimestampRecord2 extends AbstractMessage {

  /**
   * Named constants occupy indexes 0 to 3; indexes 4 to 6 are built in the static block below
   * without being stored.
   */
  public static final Settings CREATED_FIELD =
      new Settings(0, true, false, true, false);

  public static final Settings UPDATED_FIELD =
      new Settings(1, true, false, false, false);

  public static final Settings DELETED_FIELD =
      new Settings(2, true, false, true, false);

  public static final Settings ARCHIVED_FIELD =
      new Settings(3, false, true, false, true);

  static {
    // Only the constructors run for these three instances; nothing keeps a reference to them.
    new Settings(4, true, false, false, false);
    new Settings(5, true, false, false, false);
    new Settings(6, true, true, true, true);
  }

  public long sequence;
  private Date eventTime;
  public long offset;
  private Date lastSeen;

  @Override
  public int readBody(final WireStream stream) throws IOException {
    int bytesRead = 0;
    offset = Codec.readUInt32(stream);
    bytesRead += Codec.sizeOfInt();
    lastSeen = Codec.readDate(stream);
    // The date is counted with sizeOfFlag, as in bodySize, so its counted size never depends on
    // the date value.
    bytesRead += Codec.sizeOfFlag();
    return bytesRead;
  }

  @Override
  public int readRequest(final WireStream stream) throws IOException {
    sequence = Codec.readUInt32(stream);
    eventTime = Codec.readDate(stream);
    return bodySize();
  }

  @Override
  public int bodySize() {
    int fieldsSize;
    fieldsSize = 0;
    // One int for sequence and sizeOfFlag for eventTime, in writeBody order.
    fieldsSize += Codec.sizeOfInt();
    fieldsSize += Codec.sizeOfFlag();
    return fieldsSize;
  }

  @Override
  public BinaryRecord newBody() {
    return new LabeledValue();
  }

  @Override
  public void writeBody(final WireStream stream) throws IOException {
    Codec.writeUInt32(stream, sequence);
    // writeDate here and readDate in readRequest must stay at the same position for eventTime to
    // round-trip.
    Codec.writeDate(stream, eventTime);
  }

  @Override
  public int getMessageVersion() {
    return 9;
  }

  @Override
  public int getMessageId() {
    return 4406;
  }
}
