/*
 * Carries one unsigned 32-bit counter. writeBody encodes it, and readRequest decodes it and
 * returns bodySize(), a single sizeOfUInt32 term. readBody reads nothing and returns 0.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;

/**
 * Message carrying a single 32-bit value.
 */
public final class ProbeRequest extends AbstractMessage {

  public static final Settings FLAGS =
      new Settings(0, true, false, false, true);

  /**
   * A long holds the full unsigned 32-bit range.
   */
  public long counter;

  @Override
  public int getMessageId() {
    return 4472;
  }

  @Override
  public int getMessageVersion() {
    return 1;
  }

  @Override
  public int readRequest(WireStream wire) throws IOException {
    counter = Codec.readUInt32(wire);
    return bodySize();
  }

  @Override
  public int readBody(WireStream wire) {
    return 0;
  }

  @Override
  public void writeBody(WireStream wire) throws IOException {
    Codec.writeUInt32(wire, counter);
  }

  @Override
  public int bodySize() {
    int total = 0;
    total += Codec.sizeOfUInt32();
    return total;
  }

  @Override
  public BinaryRecord newBody() {
    // Creates a new body object per call, so no state carries over between calls.
    return new TokenRecord3();
  }
}
