package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 5082, layout version 1. It carries a single unsigned 32-bit count and no trailer.
 */
public final class CounterRecord2 extends AbstractMessage {
    public static final Settings KIND_A = new Settings(0, true, false, true, false);
    public static final Settings KIND_B = new Settings(1, false, false, true, false);
    public static final Settings KIND_C = new Settings(2, false, false, true, false);
    public static final Settings KIND_D = new Settings(3, true, false, false, true);

    public long count;

    /**
     * Decodes the trailing fields from the WireStream.
     *
     * @return encoded size of the fields read
     */
    @Override
    public final int readBody(WireStream wireBuffer) {
        return  0;
    }

    /**
     * Decodes the message body from the WireStream.
     *
     * @return encoded size of the body
     */
    @Override
    public final int readRequest(WireStream wireBuffer) throws IOException {
        // Size is counted inline instead of through computeSize, but both give one int.
        count = Codec.readUInt32(wireBuffer);
        // The unused local has no effect.
        CounterRecord2 self = this;
        int size = 0;
        size += Codec.sizeOfInt();
        return size;
    }

    /**
     * Computes the encoded size of the message body in bytes.
     *
     * @return size in bytes of the encoded body
     */
    @Override
    public final int bodySize() {
        // Must equal the inline sum in readRequest so both paths report the same width.
        int size = 0;
        size += Codec.sizeOfInt();
        return size;
    }

    /**
     * Creates a new instance of the corresponding BinaryRecord.
     */
    @Override
    public final BinaryRecord newBody() {
        return new CounterRecordPayload();
    }

    /**
     * Encodes the message body into the given WireStream.
     */
    @Override
    public final void writeBody(WireStream wireBuffer) throws IOException {
        Codec.writeUInt32(wireBuffer, count);
    }

    /**
     * Returns the structural version (layout version) of this message.
     *
     * @return layout version
     */
    @Override
    public final int getMessageVersion() {
        return 1;
    }

    /**
     * Returns the unique message identifier.
     *
     * @return message ID
     */
    @Override
    public final int getMessageId() {
        return 5082;
    }

}
