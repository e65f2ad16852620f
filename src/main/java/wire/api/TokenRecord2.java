package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 288, layout version 23. issuedAt travels in the trailer, while expiresAt, token and
 * revoked travel in the body.
 */
public final class TokenRecord2 extends AbstractMessage {
    public static final Settings KIND_A = new Settings(0, true, true, true, false);

    public static final Settings KIND_B = new Settings(1, false, false, true, false);

    public static final Settings KIND_C = new Settings(2, true, false, true, false);
    public static final Settings KIND_D = new Settings(3, true, false, true, true);
    public static final Settings KIND_E = new Settings(4, true, false, false, true);

    static {
        // Indexes 5 and 6 are built but not stored, so KIND_F and KIND_G do not exist.
        new Settings(5, true, false, false, true);
        new Settings(6, true, false, false, true);
    }

    public static final Settings KIND_H = new Settings(7, true, false, false, true);

    public long issuedAt;
    public long expiresAt;
    public String token;
    private boolean revoked;

    /**
     * Decodes the trailing fields from the WireStream.
     *
     * @return encoded size of the fields read
     */
    @Override
    public final int readBody(WireStream wireBuffer) throws IOException {
        // Only issuedAt is in the trailer, and it is sized as one int.
        issuedAt = Codec.readUInt32(wireBuffer);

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
        expiresAt = Codec.readUInt32(wireBuffer);
        // The token is bounded to 10 characters on read. writeBody uses the same bound, so both
        // limits must change together.
        token = Codec.readUtf16StringBounded(wireBuffer, 10);
        // The boolean is sized with sizeOfSmallInt in computeSize.
        revoked = Codec.readBoolean(wireBuffer);
        return bodySize();
    }

    /**
     * Computes the encoded size of the message body in bytes.
     *
     * @return size in bytes of the encoded body
     */
    @Override
    public final int bodySize() {
        int size = 0;
        // Counts only the body fields. issuedAt is counted in readTrailer instead.
        size += Codec.sizeOfInt();
        size += Codec.utf16StringSize(token, 10);
        size += Codec.sizeOfSmallInt();
        return size;
    }

    /**
     * Creates a new instance of the corresponding BinaryRecord.
     */
    @Override
    public final BinaryRecord newBody() {
        return new TokenRecordPayload();
    }

    /**
     * Encodes the message body into the given WireStream.
     */
    @Override
    public final void writeBody(WireStream wireBuffer) throws IOException {
        Codec.writeUInt32(wireBuffer, expiresAt);
        Codec.writeUtf16StringBounded(wireBuffer, token, 10);
        Codec.writeBoolean(wireBuffer, revoked);
    }

    /**
     * Returns the structural version (layout version) of this message.
     *
     * @return layout version
     */
    @Override
    public final int getMessageVersion() {
        return 23;
    }

    /**
     * Returns the unique message identifier.
     *
     * @return message ID
     */
    @Override
    public final int getMessageId() {
        return 288;
    }

}
