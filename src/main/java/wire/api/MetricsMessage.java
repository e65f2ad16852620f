/*
 * Carries four usage figures, each encoded as one UInt32, and exposes the response records as
 * ContactRecord4 through getItem. readRequest decodes cpu, memory, disk and network usage in that
 * order, and writeBody writes them back in the same order. bodySize counts four ints, so the size
 * never depends on the values, and readBody reads nothing.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class MetricsMessage extends AbstractMessage {

  /**
   * Named constants cover indexes 0 to 5 and 7 to 10; index 6 is built in the static block below
   * and not kept in a field.
   */
  public static final Settings SEQUENCE_FIELD =
      new Settings(0, true, false, true, false);

  public static final Settings MEMORY_FIELD =
      new Settings(1, true, false, false, false);

  public static final Settings DISK_FIELD =
      new Settings(2, true, false, false, false);

  public static final Settings NETWORK_FIELD =
      new Settings(3, true, false, false, false);

  public static final Settings LATENCY_FIELD =
      new Settings(4, true, false, true, false);

  public static final Settings THROUGHPUT_FIELD =
      new Settings(5, true, false, true, false);

  static {
    // Only the constructor runs for index 6; no reference to the instance is retained.
    new Settings(6, false, false, true, false);
  }

  public static final Settings ERRORS_FIELD =
      new Settings(7, true, false, false, true);

  public static final Settings UPTIME_FIELD =
      new Settings(8, true, false, false, true);

  public static final Settings LOAD_FIELD =
      new Settings(9, true, false, true, true);

  public static final Settings CAPACITY_FIELD =
      new Settings(10, true, false, true, true);

  public long cpuUsage;
  public long memoryUsage;
  public long diskUsage;
  private long networkUsage;

  @Override
  public int readBody(final WireStream stream) {
    int bytesRead = 0;
    return bytesRead;
  }

  @Override
  public int readRequest(final WireStream stream) throws IOException {
    // networkUsage is private but follows the same read and write path as the three public
    // figures.
    cpuUsage = Codec.readUInt32(stream);
    memoryUsage = Codec.readUInt32(stream);
    diskUsage = Codec.readUInt32(stream);
    networkUsage = Codec.readUInt32(stream);
    return bodySize();
  }

  @Override
  public int bodySize() {
    // Fixed total of four sizeOfInt terms, one per usage figure, independent of the field values.
    int fieldsSize;
    fieldsSize = 0;
    fieldsSize += Codec.sizeOfInt();
    fieldsSize += Codec.sizeOfInt();
    fieldsSize += Codec.sizeOfInt();
    fieldsSize += Codec.sizeOfInt();
    return fieldsSize;
  }

  @Override
  public BinaryRecord newBody() {
    return new ContactRecord4();
  }

  @Override
  public void writeBody(final WireStream stream) throws IOException {
    // Order must match readRequest: cpu, memory, disk, network.
    Codec.writeUInt32(stream, cpuUsage);
    Codec.writeUInt32(stream, memoryUsage);
    Codec.writeUInt32(stream, diskUsage);
    Codec.writeUInt32(stream, networkUsage);
  }

  /**
   * Returns the response at the given index.
   */
  public ContactRecord4 getItem(final int index) {
    // The cast matches the ContactRecord4 type that newBody creates; an entry of another type
    // throws ClassCastException.
    return (ContactRecord4) responses.get(index);
  }

  @Override
  public int getMessageVersion() {
    return 6;
  }

  @Override
  public int getMessageId() {
    return 5670;
  }
}
