package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Wire record holding a single unbounded string.
 */
public final class TextValue implements BinaryRecord {

    public String text;

    /**
     * Returns the size of record content in bytes.
     */
    @Override
    public final int bodySize() {
        int size = 0;
        // The size depends on the current text, so it has to be recomputed after every change to
        // that field.
        size += Codec.stringSize(text);
        return size;
    }

    /**
     * Writes the content to the specified binary stream.
     *
     * @param stream binary stream to write the content.
     */
    @Override
    public final void writeBody(WireStream stream) throws IOException {
        Codec.writeUtf16String(stream, text);
    }

    /**
     * Reads content from the specified binary stream.
     *
     * @param stream binary stream to read content.
     */
    @Override
    public final int readBody(WireStream stream) throws IOException {
        text = Codec.readUtf16String(stream);
        return bodySize();
    }

}
