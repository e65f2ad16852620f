package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 5084, layout version 1. It carries a single unsigned 32-bit timestamp and no trailer.
 */
public final class TimestampRecord extends AbstractMessage {
    public static final Settings KIND_A = new Settings(0, true, false, true, false);
    public static final Settings KIND_B = new Settings(1, true, false, true, false);
    public static final Settings KIND_C = new Settings(2, true, false, true, false);
    public static final Settings KIND_D = new Settings(3, true, false, false, true);

    public long timestamp;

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
        // Size is counted inline here and must stay equal to computeSize.
        timestamp = Codec.readUInt32(wireBuffer);
        // The unused local has no effect.
        TimestampRecord self = this;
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
        // One int, matching the single writeUInt32 in writeBody.
        int size = 0;
        size += Codec.sizeOfInt();
        return size;
    }

    /**
     * Creates a new instance of the corresponding BinaryRecord.
     */
    @Override
    public final BinaryRecord newBody() {
        return new TimestampRecordPayload();
    }

    /**
     * Encodes the message body into the given WireStream.
     */
    @Override
    public final void writeBody(WireStream wireBuffer) throws IOException {
        Codec.writeUInt32(wireBuffer, timestamp);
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
        return 5084;
    }

}
