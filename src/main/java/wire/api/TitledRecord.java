package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * The identifier is carried as an unsigned 32-bit value, followed by two unbounded strings.
 */
public final class TitledRecord implements BinaryRecord {

    public long identifier;
    public String title;
    public String subtitle;

    /**
     * Returns the size of record content in bytes.
     */
    @Override
    public final int bodySize() {
        int size = Codec.sizeOfInt();
        size += Codec.stringSize(title);
        size += Codec.stringSize(subtitle);
        return size;
    }

    /**
     * Writes the content to the specified binary stream.
     *
     * @param stream binary stream to write the content.
     */
    @Override
    public final void writeBody(WireStream stream) throws IOException {
        Codec.writeUInt32(stream, identifier);
        // title must be written before subtitle, because readFields takes the first string as
        // title.
        Codec.writeUtf16String(stream, title);
        Codec.writeUtf16String(stream, subtitle);
    }

    /**
     * Reads content from the specified binary stream.
     *
     * @param stream binary stream to read content.
     */
    @Override
    public final int readBody(WireStream stream) throws IOException {
        identifier = Codec.readUInt32(stream);
        title = Codec.readUtf16String(stream);
        subtitle = Codec.readUtf16String(stream);
        return bodySize();
    }

}
