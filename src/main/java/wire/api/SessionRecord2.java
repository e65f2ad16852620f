package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 5228, layout version 2. The body holds start time, end time and title, and the trailer
 * holds sequence and note. Settings constants are indexed 0 to 6 in declaration order.
 */
public final class SessionRecord2 extends AbstractMessage {
    public static final Settings KIND_A = new Settings(0, true, true, false, false);
    public static final Settings KIND_B = new Settings(1, true, true, false, true);
    public static final Settings KIND_C = new Settings(2, true, true, false, true);
    public static final Settings KIND_D = new Settings(3, true, true, false, true);
    public static final Settings KIND_E = new Settings(4, true, true, false, true);
    public static final Settings KIND_F = new Settings(5, true, true, false, false);
    public static final Settings KIND_G = new Settings(6, true, true, false, false);

    public long startTime;
    public long endTime;
    public String title;
    public long sequence;
    public String note;

    /**
     * Decodes the trailing fields from the WireStream.
     *
     * @return encoded size of the fields read
     */
    @Override
    public final int readBody(WireStream wireBuffer) throws IOException {
        // Trailer fields are read after the body. They must stay in this order, sequence first and
        // then note.
        sequence = Codec.readUInt32(wireBuffer);
        note = Codec.readUtf16String(wireBuffer);

        int size = 0;
        // The sequence is read with readUInt32 but measured with sizeOfInt. Both calls must
        // describe the same encoded width.
        size += Codec.sizeOfInt();
        size += Codec.stringSize(note);
        return size;
    }

    /**
     * Decodes the message body from the WireStream.
     *
     * @return encoded size of the body
     */
    @Override
    public final int readRequest(WireStream wireBuffer) throws IOException {
        // Read order must mirror writeBody exactly: startTime, endTime, then title. Any change
        // must be made on both sides.
        startTime = Codec.readUInt32(wireBuffer);
        endTime = Codec.readUInt32(wireBuffer);
        title = Codec.readUtf16String(wireBuffer);
        // The returned size is recomputed from the decoded fields rather than counted from the
        // stream.
        return bodySize();
    }

    /**
     * Computes the encoded size of the message body in bytes.
     *
     * @return size in bytes of the encoded body
     */
    @Override
    public final int bodySize() {
        // Covers only the body fields, not sequence or note, which belong to the trailer.
        int size = 0;
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.stringSize(title);
        return size;
    }

    /**
     * Creates a new instance of the corresponding BinaryRecord.
     */
    @Override
    public final BinaryRecord newBody() {
        return new AmountRecord();
    }

    /**
     * Encodes the message body into the given WireStream.
     */
    @Override
    public final void writeBody(WireStream wireBuffer) throws IOException {
        Codec.writeUInt32(wireBuffer, startTime);
        Codec.writeUInt32(wireBuffer, endTime);
        Codec.writeUtf16String(wireBuffer, title);
    }

    /**
     * Returns the structural version (layout version) of this message.
     *
     * @return layout version
     */
    @Override
    public final int getMessageVersion() {
        return 2;
    }

    /**
     * Returns the unique message identifier.
     *
     * @return message ID
     */
    @Override
    public final int getMessageId() {
        return 5228;
    }

}
