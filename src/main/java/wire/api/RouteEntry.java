/*
 * Splits two unsigned 32-bit values between two read methods. readRequest decodes hopCount and
 * returns bodySize(), a single sizeOfUInt32 term. readBody decodes routeId and returns its own
 * one-term size. writeBody encodes only hopCount, so its output matches bodySize and readRequest.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;

/**
 * Route entry with a 32-bit body value and a 32-bit trailer value.
 */
public final class RouteEntry extends AbstractMessage {

  /**
   * Five Settings with consecutive indexes 0 to 4, created in declaration order.
   */
  public static final Settings KIND_ROUTE_A =
      new Settings(0, false, false, true, false);
  public static final Settings KIND_ROUTE_B =
      new Settings(1, false, false, true, false);
  public static final Settings KIND_ROUTE_C =
      new Settings(2, false, false, true, false);
  public static final Settings KIND_ROUTE_D =
      new Settings(3, true, false, false, false);
  public static final Settings KIND_ROUTE_E =
      new Settings(4, false, true, false, true);

  public long hopCount;
  public long routeId;

  @Override
  public int getMessageId() {
    return 5190;
  }

  @Override
  public int getMessageVersion() {
    return 2;
  }

  @Override
  public int readRequest(WireStream wire) throws IOException {
    hopCount = Codec.readUInt32(wire);
    return bodySize();
  }

  @Override
  public int readBody(WireStream wire) throws IOException {
    // Reads the value that follows hopCount on the wire; its size is not counted in bodySize.
    routeId = Codec.readUInt32(wire);
    int read = 0;
    read += Codec.sizeOfUInt32();
    return read;
  }

  @Override
  public void writeBody(WireStream wire) throws IOException {
    Codec.writeUInt32(wire, hopCount);
  }

  @Override
  public int bodySize() {
    int total = 0;
    total += Codec.sizeOfUInt32();
    return total;
  }

  @Override
  public BinaryRecord newBody() {
    return new StringRecord();
  }
}
