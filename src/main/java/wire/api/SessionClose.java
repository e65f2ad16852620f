/*
 * Carries one unsigned 32-bit session identifier. writeBody writes it, and readRequest reads it
 * and returns bodySize(), a single sizeOfUInt32 term. readBody consumes nothing and returns 0.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;

/**
 * Session-close message carrying a session identifier.
 */
public final class SessionClose extends AbstractMessage {

  /**
   * Three Settings with indexes 0 to 2, created in declaration order when the class initializes.
   */
  public static final Settings KIND_REQUEST =
      new Settings(0, true, false, true, false);
  public static final Settings KIND_REPLY =
      new Settings(1, true, false, false, true);
  public static final Settings KIND_NOTICE =
      new Settings(2, true, false, false, true);

  /**
   * Stored as long so the full unsigned 32-bit range fits.
   */
  public long sessionId;

  @Override
  public int getMessageId() {
    return 5196;
  }

  @Override
  public int getMessageVersion() {
    return 1;
  }

  @Override
  public int readRequest(WireStream wire) throws IOException {
    sessionId = Codec.readUInt32(wire);
    return bodySize();
  }

  @Override
  public int readBody(WireStream wire) {
    return 0;
  }

  @Override
  public void writeBody(WireStream wire) throws IOException {
    Codec.writeUInt32(wire, sessionId);
  }

  @Override
  public int bodySize() {
    int total = 0;
    total += Codec.sizeOfUInt32();
    return total;
  }

  @Override
  public BinaryRecord newBody() {
    // Returns a new TagRecord on each call, so no body is shared between callers.
    return new TagRecord();
  }
}
