package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 5086, layout version 1. It has no trailer, and the body holds createdAt, name and label.
 */
public final class NamedRecord extends AbstractMessage {
    public static final Settings KIND_A = new Settings(0, false, false, true, false);
    public static final Settings KIND_B = new Settings(1, true, false, false, true);

    public long createdAt;
    public String name;
    private String label;

    /**
     * Decodes the trailing fields from the WireStream.
     *
     * @return encoded size of the fields read
     */
    @Override
    public final int readBody(WireStream wireBuffer) {
        // There is no trailer, so zero bytes are consumed.
        return  0;
    }

    /**
     * Decodes the message body from the WireStream.
     *
     * @return encoded size of the body
     */
    @Override
    public final int readRequest(WireStream wireBuffer) throws IOException {
        // Read order must mirror writeBody: createdAt, name, then label.
        createdAt = Codec.readUInt32(wireBuffer);
        name = Codec.readUtf16String(wireBuffer);
        label = Codec.readUtf16String(wireBuffer);
        return bodySize();
    }

    /**
     * Computes the encoded size of the message body in bytes.
     *
     * @return size in bytes of the encoded body
     */
    @Override
    public final int bodySize() {
        // Size is one int plus both strings. Each string's size comes from stringSize on the
        // decoded value.
        int size = 0;
        size += Codec.sizeOfInt();
        size += Codec.stringSize(name);
        size += Codec.stringSize(label);
        return size;
    }

    /**
     * Creates a new instance of the corresponding BinaryRecord.
     */
    @Override
    public final BinaryRecord newBody() {
        return new NamedRecordPayload();
    }

    /**
     * Encodes the message body into the given WireStream.
     */
    @Override
    public final void writeBody(WireStream wireBuffer) throws IOException {
        Codec.writeUInt32(wireBuffer, createdAt);
        Codec.writeUtf16String(wireBuffer, name);
        Codec.writeUtf16String(wireBuffer, label);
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
        return 5086;
    }

}
