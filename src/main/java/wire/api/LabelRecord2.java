package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 4170, layout version 2. text is in the body, and language, position and caption are in
 * the trailer.
 */
public final class LabelRecord2 extends AbstractMessage {
    public static final Settings TESTRECIPIENT_PUT = new Settings(0, true, false, true, false);

    static {
        // Index 1 is built but not stored, so there is no KIND_B.
        new Settings(1, false, false, true, false);
    }

    public static final Settings TESTRECIPIENT_GET = new Settings(2, false, true, false, true);

    public String text;
    private String language;
    public int position;
    public String caption;
    // Client-side copies of the test recipient; neither travels on the wire.
    public String stored;
    public String current;

    /**
     * Decodes the trailing fields from the WireStream.
     *
     * @return encoded size of the fields read
     */
    @Override
    public final int readBody(WireStream wireBuffer) throws IOException {
        // language is bounded to 16 characters and its size uses the same bound. position is read
        // with readInt but sized with sizeOfUInt.
        language = Codec.readUtf16StringBounded(wireBuffer, 16);
        position = Codec.readInt(wireBuffer);
        caption = Codec.readUtf16String(wireBuffer);

        int size = 0;
        size += Codec.utf16StringSize(language, 16);
        size += Codec.sizeOfUInt();
        size += Codec.stringSize(caption);
        return size;
    }

    /**
     * Decodes the message body from the WireStream.
     *
     * @return encoded size of the body
     */
    @Override
    public final int readRequest(WireStream wireBuffer) throws IOException {
        // text is the only body field, and computeSize and writeBody cover just this one field.
        text = Codec.readUtf16String(wireBuffer);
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
        size += Codec.stringSize(text);
        return size;
    }

    /**
     * Creates a new instance of the corresponding BinaryRecord.
     */
    @Override
    public final BinaryRecord newBody() {
        return new FlaggedRecord();
    }

    /**
     * Encodes the message body into the given WireStream.
     */
    @Override
    public final void writeBody(WireStream wireBuffer) throws IOException {
        Codec.writeUtf16String(wireBuffer, text);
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
        return 4170;
    }

}
