/*
 * Defines a message with no fields of its own whose response records are LabeledRange instances,
 * read back through getItem from the inherited responses list.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class ItemListMessage extends AbstractMessage {

  /**
   * Index 0 sets only the third flag and index 1 only the fourth.
   */
  public static final Settings SEQUENCE_FIELD =
      new Settings(0, false, false, true, false);

  public static final Settings PAYLOAD_FIELD =
      new Settings(1, false, false, false, true);

  @Override
  public int readBody(final WireStream stream) {
    // Nothing is read or written: readBody, readRequest and bodySize all return zero.
    return 0;
  }

  @Override
  public int readRequest(final WireStream stream) {
    int bytesRead = 0;
    return bytesRead;
  }

  @Override
  public int bodySize() {
    return 0;
  }

  @Override
  public BinaryRecord newBody() {
    return new LabeledRange();
  }

  @Override
  public void writeBody(final WireStream stream) {}

  public LabeledRange getItem(final int index) {
    // The cast succeeds only for LabeledRange entries, such as those newBody creates; any other
    // type throws ClassCastException.
    return (LabeledRange) responses.get(index);
  }

  @Override
  public int getMessageVersion() {
    return 1;
  }

  @Override
  public int getMessageId() {
    return 5108;
  }
}
