/*
 * Encodes five unsigned 32-bit values and two bounded strings to a WireStream and decodes them
 * back in the same order. readRequest returns bodySize(), where the string terms come from
 * utf16StringSize with the same bounds that reading and writing use. readBody consumes nothing.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;

/**
 * Message with five 32-bit values followed by two bounded strings.
 */
public final class MetricsReport extends AbstractMessage {

  public static final Settings FLAGS_FIXED =
      new Settings(0, true, false, true, true);
  public static final Settings FLAGS_VARIABLE =
      new Settings(1, true, false, false, false);

  public long seqNo;
  public long ackNo;
  public long windowSize;
  /**
   * Kept as a plain long like the other four numbers; this class does not interpret any of its
   * bits.
   */
  public long flags;
  public long length;
  public String name;
  public String label;

  @Override
  public int getMessageId() {
    return 282;
  }

  @Override
  public int getMessageVersion() {
    return 13;
  }

  @Override
  public int readRequest(WireStream wire) throws IOException {
    seqNo = Codec.readUInt32(wire);
    ackNo = Codec.readUInt32(wire);
    windowSize = Codec.readUInt32(wire);
    flags = Codec.readUInt32(wire);
    length = Codec.readUInt32(wire);
    // The bounds 10 for name and 12 for label recur in writeBody and bodySize; changing only one
    // occurrence would make the reported size disagree with the bytes read or written.
    name = Codec.readUtf16StringBounded(wire, 10);
    label = Codec.readUtf16StringBounded(wire, 12);
    return bodySize();
  }

  @Override
  public int readBody(WireStream wire) {
    return 0;
  }

  @Override
  public void writeBody(WireStream wire) throws IOException {
    Codec.writeUInt32(wire, seqNo);
    Codec.writeUInt32(wire, ackNo);
    Codec.writeUInt32(wire, windowSize);
    Codec.writeUInt32(wire, flags);
    Codec.writeUInt32(wire, length);
    Codec.writeUtf16StringBounded(wire, name, 10);
    Codec.writeUtf16StringBounded(wire, label, 12);
  }

  @Override
  public int bodySize() {
    int total = 0;
    // Five argument-free terms for the numeric fields come first, then the two bounded string
    // terms in field order.
    total += Codec.sizeOfUInt32();
    total += Codec.sizeOfUInt32();
    total += Codec.sizeOfUInt32();
    total += Codec.sizeOfUInt32();
    total += Codec.sizeOfUInt32();
    total += Codec.utf16StringSize(name, 10);
    total += Codec.utf16StringSize(label, 12);
    return total;
  }

  @Override
  public BinaryRecord newBody() {
    return new ProfileRecord3();
  }
}
