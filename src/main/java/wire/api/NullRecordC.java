package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 5080, layout version 1. It has four Settings indexes and no fields.
 */
public final class NullRecordC extends AbstractMessage {
    public static final Settings KIND_A = new Settings(0, false, false, true, false);
    public static final Settings KIND_B = new Settings(1, false, false, true, false);
    public static final Settings KIND_C = new Settings(2, false, false, true, false);
    public static final Settings KIND_D = new Settings(3, false, false, false, true);

    /**
     * Decodes the trailing fields from the WireStream.
     *
     * @return encoded size of the fields read
     */
    @Override
    public final int readBody(WireStream wireBuffer) {
        // Consumes nothing, and the trailer is empty.
        return  0;
    }

    /**
     * Decodes the message body from the WireStream.
     *
     * @return encoded size of the body
     */
    @Override
    public final int readRequest(WireStream wireBuffer) {
        // The unused local has no effect, and the body is empty.
        NullRecordC record = this;
        return  0;
    }

    /**
     * Computes the encoded size of the message body in bytes.
     *
     * @return size in bytes of the encoded body
     */
    @Override
    public final int bodySize() {
        // Always zero, consistent with the empty writeBody.
        int size = 0;
        return size;
    }

    /**
     * Creates a new instance of the corresponding BinaryRecord.
     */
    @Override
    public final BinaryRecord newBody() {
        return new NullRecordCPayload();
    }

    /**
     * Encodes the message body into the given WireStream.
     */
    @Override
    public final void writeBody(WireStream wireBuffer) {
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
        return 5080;
    }

}
