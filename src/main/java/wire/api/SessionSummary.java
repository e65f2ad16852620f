package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 5170, layout version 2. The body holds two timestamps, width, height and title, and the
 * trailer holds flags.
 */
public final class SessionSummary extends AbstractMessage {
    public static final Settings KIND_A = new Settings(0, false, true, false, false);
    public static final Settings EMPTY_TRASH = new Settings(1, true, false, false, false);

    public long startTime;
    public long endTime;
    public int width;
    public int height;
    private String title;
    public int flags;

    /**
     * Decodes the trailing fields from the WireStream.
     *
     * @return encoded size of the fields read
     */
    @Override
    public final int readBody(WireStream wireBuffer) throws IOException {
        // Flags is read with readInt but measured with sizeOfUInt. The two must agree on width.
        flags = Codec.readInt(wireBuffer);

        int size = 0;
        size += Codec.sizeOfUInt();
        return size;
    }

    /**
     * Decodes the message body from the WireStream.
     *
     * @return encoded size of the body
     */
    @Override
    public final int readRequest(WireStream wireBuffer) throws IOException {
        // Field order must match writeBody: startTime, endTime, width, height, then title.
        startTime = Codec.readUInt32(wireBuffer);
        endTime = Codec.readUInt32(wireBuffer);
        width = Codec.readInt(wireBuffer);
        height = Codec.readInt(wireBuffer);
        title = Codec.readUtf16String(wireBuffer);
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
        // Size entries follow the read order. The timestamps use sizeOfInt and width and height
        // use sizeOfUInt, the reverse of how they are read.
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfUInt();
        size += Codec.sizeOfUInt();
        size += Codec.stringSize(title);
        return size;
    }

    /**
     * Creates a new instance of the corresponding BinaryRecord.
     */
    @Override
    public final BinaryRecord newBody() {
        return new SessionSummaryPayload();
    }

    /**
     * Encodes the message body into the given WireStream.
     */
    @Override
    public final void writeBody(WireStream wireBuffer) throws IOException {
        Codec.writeUInt32(wireBuffer, startTime);
        Codec.writeUInt32(wireBuffer, endTime);
        Codec.writeInt(wireBuffer, width);
        Codec.writeInt(wireBuffer, height);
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
        return 5170;
    }

}
