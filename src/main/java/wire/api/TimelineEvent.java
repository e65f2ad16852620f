/*
 * Converts a timeline event between fields and a WireStream in two phases. readRequest decodes ten
 * body fields: four unsigned 32-bit values, two strings, a flags value, two dates and a duration.
 * It returns bodySize(), computed in the same order from the values just read. readBody decodes a
 * five-value trailer of 64-bit and 32-bit values and returns the sum of their sizes. writeBody
 * encodes only the ten body fields, so its output matches bodySize rather than the trailer.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;
import java.util.Date;

/**
 * Timeline event with 32-bit values, strings and dates in the body and a
 * trailer of mixed 64-bit and 32-bit values.
 */
public final class TimelineEvent extends AbstractMessage {

  public static final Settings KIND_ADD =
      new Settings(0, false, false, true, false);
  public static final Settings KIND_EVENT_B =
      new Settings(1, true, false, false, false);
  public static final Settings KIND_EDIT =
      new Settings(2, false, false, true, false);
  public static final Settings KIND_EVENT_D =
      new Settings(3, true, false, false, true);
  /**
   * Assigned in the static block after index 4 is created, so indexes 0 to 5 are constructed in
   * ascending order.
   */
  public static final Settings KIND_EVENT_F;

  public long startTick;
  public long endTick;
  public long eventCode;
  public long sourceId;

  public String title;
  public String detail;

  private long rawFlags;
  public Date startTime;
  public Date endTime;
  public long duration;

  // Trailer fields.
  private long tickA;
  public long tickB;
  public long tickC;
  private long tickD;
  public long tickE;

  static {
    // Settings index 4 is constructed but not kept.
    new Settings(4, true, false, false, true);
    KIND_EVENT_F = new Settings(5, false, true, false, false);
  }

  @Override
  public int getMessageId() {
    return 5350;
  }

  @Override
  public int getMessageVersion() {
    return 3;
  }

  @Override
  public int readRequest(WireStream wire) throws IOException {
    startTick = Codec.readUInt32(wire);
    endTick = Codec.readUInt32(wire);
    eventCode = Codec.readUInt32(wire);
    sourceId = Codec.readUInt32(wire);

    title = Codec.readUtf16String(wire);
    detail = Codec.readUtf16String(wire);

    rawFlags = Codec.readUInt32(wire);
    startTime = Codec.readDate(wire);
    endTime = Codec.readDate(wire);
    duration = Codec.readUInt32(wire);
    return bodySize();
  }

  @Override
  public int readBody(WireStream wire) throws IOException {
    // The trailer mixes widths: the first two values and the last one use readLong, while the
    // middle two use readUInt32, and the sum below must list the same widths in the same order.
    tickA = Codec.readLong(wire);
    tickB = Codec.readLong(wire);
    tickC = Codec.readUInt32(wire);
    tickD = Codec.readUInt32(wire);
    tickE = Codec.readLong(wire);

    // The sum is three sizeOfLong terms plus two sizeOfUInt32 terms, and none of them depends on
    // the values read, so every trailer reports the same count.
    int read = 0;
    read += Codec.sizeOfLong();
    read += Codec.sizeOfLong();
    read += Codec.sizeOfUInt32();
    read += Codec.sizeOfUInt32();
    read += Codec.sizeOfLong();
    return read;
  }

  @Override
  public void writeBody(WireStream wire) throws IOException {
    Codec.writeUInt32(wire, startTick);
    Codec.writeUInt32(wire, endTick);
    Codec.writeUInt32(wire, eventCode);
    Codec.writeUInt32(wire, sourceId);
    Codec.writeUtf16String(wire, title);
    Codec.writeUtf16String(wire, detail);
    Codec.writeUInt32(wire, rawFlags);
    Codec.writeDate(wire, startTime);
    Codec.writeDate(wire, endTime);
    Codec.writeUInt32(wire, duration);
  }

  @Override
  public int bodySize() {
    int total = 0;
    total += Codec.sizeOfUInt32();
    total += Codec.sizeOfUInt32();
    total += Codec.sizeOfUInt32();
    total += Codec.sizeOfUInt32();
    // Only the title and detail terms change with field content; the other eight size calls take
    // no argument.
    total += Codec.stringSize(title);
    total += Codec.stringSize(detail);
    total += Codec.sizeOfUInt32();
    total += Codec.sizeOfDate();
    total += Codec.sizeOfDate();
    total += Codec.sizeOfUInt32();
    return total;
  }

  @Override
  public BinaryRecord newBody() {
    return new AccountRecord7();
  }
}
