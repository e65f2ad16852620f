package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 350, layout version 6. KIND_A and KIND_B are kept, while indexes 2 and 3 are
 * constructed without being stored.
 */
public final class FlagRecord extends AbstractMessage {
    public static final Settings KIND_A = new Settings(0, false, false, false, true);

    public static final Settings KIND_B = new Settings(1, false, false, false, true);

    static {
        new Settings(2, true, true, false, false);
        new Settings(3, true, true, false, false);
    }

    private String hash;
    private String alias;
    private long size;
    private String tag;
    private long offset;

    /**
     * Decodes the trailing fields from the WireStream.
     *
     * @return encoded size of the fields read
     */
    @Override
    public final int readBody(WireStream wireBuffer) throws IOException {
        // offset is the only trailer field and is sized as one int.
        offset = Codec.readUInt32(wireBuffer);

        int size = 0;
        size += Codec.sizeOfInt();
        return size;
    }

    /**
     * Decodes the message body from the WireStream.
     *
     * @return encoded size of the body
     */
    @Override
    public final int readRequest(WireStream wireBuffer) throws IOException {
        // hash is a fixed 64-character field. alias is bounded to 256 and must match writeBody.
        hash = Codec.readFixedUtf16String(wireBuffer, 64);
        alias = Codec.readUtf16StringBounded(wireBuffer, 256);
        size = Codec.readUInt32(wireBuffer);
        tag = Codec.readUtf16String(wireBuffer);
        return bodySize();
    }

    /**
     * Computes the encoded size of the message body in bytes.
     *
     * @return size in bytes of the encoded body
     */
    @Override
    public final int bodySize() {
        // This local shadows the size field, so the sum must not be confused with the decoded size
        // value.
        int size = 0;
        // The hash takes a fixed width from charsToBytes(64), whatever its content.
        size += Codec.charsToBytes(64);
        size += Codec.utf16StringSize(alias, 256);
        size += Codec.sizeOfInt();
        size += Codec.stringSize(tag);
        return size;
    }

    /**
     * Creates a new instance of the corresponding BinaryRecord.
     */
    @Override
    public final BinaryRecord newBody() {
        return new FlagRecordPayload();
    }

    /**
     * Encodes the message body into the given WireStream.
     */
    @Override
    public final void writeBody(WireStream wireBuffer) throws IOException {
        Codec.writeFixedUtf16String(wireBuffer, hash, 64);
        Codec.writeUtf16StringBounded(wireBuffer, alias, 256);
        Codec.writeUInt32(wireBuffer, size);
        Codec.writeUtf16String(wireBuffer, tag);
    }

    /**
     * Returns the structural version (layout version) of this message.
     *
     * @return layout version
     */
    @Override
    public final int getMessageVersion() {
        return 6;
    }

    /**
     * Returns the unique message identifier.
     *
     * @return message ID
     */
    @Override
    public final int getMessageId() {
        return 350;
    }

}
