package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 4354, layout version 1. The body holds three strings and two timestamps, and rowId
 * travels in the trailer.
 */
public final class ContactRecord2 extends AbstractMessage {
    public static final Settings KIND_A = new Settings(0, true, false, false, false);
    public static final Settings KIND_B = new Settings(1, true, true, false, false);

    public String firstName;
    public String lastName;
    public String email;
    public long createdAt;
    public long updatedAt;
    public long rowId;

    /**
     * Decodes the trailing fields from the WireStream.
     *
     * @return encoded size of the fields read
     */
    @Override
    public final int readBody(WireStream wireBuffer) throws IOException {
        // rowId is the only trailer field and is sized as one int.
        rowId = Codec.readUInt32(wireBuffer);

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
        // The strings come first, then the timestamps. The order must match writeBody.
        firstName = Codec.readUtf16String(wireBuffer);
        lastName = Codec.readUtf16String(wireBuffer);
        email = Codec.readUtf16String(wireBuffer);
        createdAt = Codec.readUInt32(wireBuffer);
        updatedAt = Codec.readUInt32(wireBuffer);
        return bodySize();
    }

    /**
     * Computes the encoded size of the message body in bytes.
     *
     * @return size in bytes of the encoded body
     */
    @Override
    public final int bodySize() {
        // Counts body fields only, and rowId is excluded.
        int size = 0;
        size += Codec.stringSize(firstName);
        size += Codec.stringSize(lastName);
        size += Codec.stringSize(email);
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        return size;
    }

    /**
     * Creates a new instance of the corresponding BinaryRecord.
     */
    @Override
    public final BinaryRecord newBody() {
        return new ContactRecordPayload();
    }

    /**
     * Encodes the message body into the given WireStream.
     */
    @Override
    public final void writeBody(WireStream wireBuffer) throws IOException {
        Codec.writeUtf16String(wireBuffer, firstName);
        Codec.writeUtf16String(wireBuffer, lastName);
        Codec.writeUtf16String(wireBuffer, email);
        Codec.writeUInt32(wireBuffer, createdAt);
        Codec.writeUInt32(wireBuffer, updatedAt);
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
        return 4354;
    }

}
