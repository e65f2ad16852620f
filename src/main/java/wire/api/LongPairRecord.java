package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Two offsets, each carried as an unsigned 32-bit value, so the record has a fixed size of two
 * ints.
 */
public final class LongPairRecord implements BinaryRecord {

    public long startOffset;
    public long endOffset;

    /**
     * Returns the size of record content in bytes.
     */
    @Override
    public final int bodySize() {
        int size = Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        return size;
    }

    /**
     * Writes the content to the specified binary stream.
     *
     * @param stream binary stream to write the content.
     */
    @Override
    public final void writeBody(WireStream stream) throws IOException {
        // Offsets outside 0 through 4294967295 are not preserved, because each is written with
        // writeUInt32.
        Codec.writeUInt32(stream, startOffset);
        Codec.writeUInt32(stream, endOffset);
    }

    /**
     * Reads content from the specified binary stream.
     *
     * @param stream binary stream to read content.
     */
    @Override
    public final int readBody(WireStream stream) throws IOException {
        startOffset = Codec.readUInt32(stream);
        endOffset = Codec.readUInt32(stream);
        return bodySize();
    }

}
