package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 4356, layout version 1. The body holds three strings and three 32-bit values, and the
 * trailer holds four timestamps.
 */
public final class AccountRecord2 extends AbstractMessage {
    public static final Settings KIND_A = new Settings(0, true, false, false, false);
    public static final Settings KIND_B = new Settings(1, true, true, false, false);

    private String accountKey;
    public String displayName;
    public String emailAddress;
    public long createdAt;
    public long lastLogin;
    public long balance;
    public long openedAt;
    public long closedAt;
    public long renewedAt;
    public long expiresAt;

    /**
     * Decodes the trailing fields from the WireStream.
     *
     * @return encoded size of the fields read
     */
    @Override
    public final int readBody(WireStream wireBuffer) throws IOException {
        // openedAt is 32-bit, while closedAt, renewedAt and expiresAt are read as longs. The size
        // sum mirrors this as one int plus three longs.
        openedAt = Codec.readUInt32(wireBuffer);
        closedAt = Codec.readLong(wireBuffer);
        renewedAt = Codec.readLong(wireBuffer);
        expiresAt = Codec.readLong(wireBuffer);

        int size = 0;
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }

    /**
     * Decodes the message body from the WireStream.
     *
     * @return encoded size of the body
     */
    @Override
    public final int readRequest(WireStream wireBuffer) throws IOException {
        // Read order must match writeBody: accountKey, displayName, emailAddress, createdAt,
        // lastLogin, balance.
        accountKey = Codec.readUtf16String(wireBuffer);
        displayName = Codec.readUtf16String(wireBuffer);
        emailAddress = Codec.readUtf16String(wireBuffer);
        createdAt = Codec.readUInt32(wireBuffer);
        lastLogin = Codec.readUInt32(wireBuffer);
        balance = Codec.readUInt32(wireBuffer);
        return bodySize();
    }

    /**
     * Computes the encoded size of the message body in bytes.
     *
     * @return size in bytes of the encoded body
     */
    @Override
    public final int bodySize() {
        // Counts the three strings plus three ints. Trailer fields are excluded.
        int size = 0;
        size += Codec.stringSize(accountKey);
        size += Codec.stringSize(displayName);
        size += Codec.stringSize(emailAddress);
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        return size;
    }

    /**
     * Creates a new instance of the corresponding BinaryRecord.
     */
    @Override
    public final BinaryRecord newBody() {
        return new AccountRecordPayload();
    }

    /**
     * Encodes the message body into the given WireStream.
     */
    @Override
    public final void writeBody(WireStream wireBuffer) throws IOException {
        Codec.writeUtf16String(wireBuffer, accountKey);
        Codec.writeUtf16String(wireBuffer, displayName);
        Codec.writeUtf16String(wireBuffer, emailAddress);
        Codec.writeUInt32(wireBuffer, createdAt);
        Codec.writeUInt32(wireBuffer, lastLogin);
        Codec.writeUInt32(wireBuffer, balance);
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
        return 4356;
    }

}
