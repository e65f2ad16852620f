/*
 * Reads and writes three unsigned 32-bit counters in the order count, total, peak. readRequest
 * returns bodySize(), which is three sizeOfUInt32 terms whatever the values are. readBody consumes
 * nothing and returns 0.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;

/**
 * Counter reading with three 32-bit values.
 */
public final class CounterSample extends AbstractMessage {

  public static final Settings KIND_COUNTER =
      new Settings(0, true, false, false, true);

  /**
   * Stored as long so the full unsigned 32-bit range fits, which an int cannot hold above
   * 2147483647.
   */
  public long count;
  public long total;
  public long peak;

  @Override
  public int getMessageId() {
    return 5208;
  }

  @Override
  public int getMessageVersion() {
    return 1;
  }

  @Override
  public int readRequest(WireStream wire) throws IOException {
    count = Codec.readUInt32(wire);
    total = Codec.readUInt32(wire);
    peak = Codec.readUInt32(wire);
    return bodySize();
  }

  @Override
  public int readBody(WireStream wire) {
    return 0;
  }

  @Override
  public void writeBody(WireStream wire) throws IOException {
    Codec.writeUInt32(wire, count);
    Codec.writeUInt32(wire, total);
    Codec.writeUInt32(wire, peak);
  }

  @Override
  public int bodySize() {
    // This local total shadows the field total, so the sum never reads or changes the field.
    int total = 0;
    total += Codec.sizeOfUInt32();
    total += Codec.sizeOfUInt32();
    total += Codec.sizeOfUInt32();
    return total;
  }

  @Override
  public BinaryRecord newBody() {
    return new PairLongRecord();
  }
}
