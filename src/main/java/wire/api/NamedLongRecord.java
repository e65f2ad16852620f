package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Unsigned 32-bit record number followed by a name bounded to 50.
 */
public final class NamedLongRecord implements BinaryRecord {

    public long recordNumber;
    public String name;

    /**
     * Returns the size of record content in bytes.
     */
    @Override
    public final int bodySize() {
        int size = Codec.sizeOfInt();
        // The bound of 50 must match the bound used in writeFields and readFields.
        size += Codec.utf16StringSize(name, 50);
        return size;
    }

    /**
     * Writes the content to the specified binary stream.
     *
     * @param stream binary stream to write the content.
     */
    @Override
    public final void writeBody(WireStream stream) throws IOException {
        Codec.writeUInt32(stream, recordNumber);
        Codec.writeUtf16StringBounded(stream, name, 50);
    }

    /**
     * Reads content from the specified binary stream.
     *
     * @param stream binary stream to read content.
     */
    @Override
    public final int readBody(WireStream stream) throws IOException {
        recordNumber = Codec.readUInt32(stream);
        name = Codec.readUtf16StringBounded(stream, 50);
        return bodySize();
    }

}
