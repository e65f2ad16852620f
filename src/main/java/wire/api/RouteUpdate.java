/*
 * Carries one unsigned 32-bit revision. writeBody encodes it, and readRequest decodes it and
 * returns bodySize(), a single sizeOfUInt32 term. readBody consumes nothing and returns 0.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;

/**
 * Route update carrying a single 32-bit value.
 */
public final class RouteUpdate extends AbstractMessage {

  /**
   * Four Settings with indexes 0 to 3, created in the order declared when the class initializes.
   */
  public static final Settings KIND_ROUTE_A =
      new Settings(0, true, false, true, false);
  public static final Settings KIND_ROUTE_B =
      new Settings(1, true, false, true, false);
  public static final Settings KIND_ROUTE_C =
      new Settings(2, true, false, true, false);
  public static final Settings KIND_ROUTE_D =
      new Settings(3, true, false, false, true);

  /**
   * Stored as long so the full unsigned 32-bit range fits.
   */
  public long revision;

  @Override
  public int getMessageId() {
    return 5192;
  }

  @Override
  public int getMessageVersion() {
    return 1;
  }

  @Override
  public int readRequest(WireStream wire) throws IOException {
    revision = Codec.readUInt32(wire);
    return bodySize();
  }

  @Override
  public int readBody(WireStream wire) {
    return 0;
  }

  @Override
  public void writeBody(WireStream wire) throws IOException {
    Codec.writeUInt32(wire, revision);
  }

  @Override
  public int bodySize() {
    int total = 0;
    total += Codec.sizeOfUInt32();
    return total;
  }

  @Override
  public BinaryRecord newBody() {
    // Returns a new TripleLongRecord on each call, so no body state is shared.
    return new TripleLongRecord();
  }
}
