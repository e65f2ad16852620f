/*
 * Defines a message with no fields: both read methods report zero, bodySize is zero and writeBody
 * emits nothing. ContactProfile is its response record type.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class PingReply extends AbstractMessage {

  /**
   * The single Settings is index 0 with only the last flag set.
   */
  public static final Settings HEADER =
      new Settings(0, false, false, false, true);

  @Override
  public int readBody(final WireStream stream) {
    int bytesRead = 0;
    return bytesRead;
  }

  @Override
  public int readRequest(final WireStream stream) {
    int bytesRead = 0;
    return bytesRead;
  }

  @Override
  public int bodySize() {
    int fieldsSize;
    fieldsSize = 0;
    return fieldsSize;
  }

  @Override
  public BinaryRecord newBody() {
    // Each call creates a new ContactProfile; it is the only member that refers to another record
    // type.
    return new ContactProfile();
  }

  @Override
  public void writeBody(final WireStream stream) {}

  @Override
  public int getMessageVersion() {
    return 3;
  }

  @Override
  public int getMessageId() {
    return 634;
  }
}
