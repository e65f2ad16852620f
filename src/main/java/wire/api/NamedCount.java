package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Wire record made of an unbounded string followed by a 32-bit count.
 */
public final class NamedCount implements BinaryRecord {

    public String label;
    public int count;

    /**
     * Returns the size of record content in bytes.
     */
    @Override
    public final int bodySize() {
        int size = 0;
        size += Codec.stringSize(label);
        // count is written with writeInt but sized as an unsigned int, which counts on both having
        // the same width.
        size += Codec.sizeOfUInt();
        return size;
    }

    /**
     * Writes the content to the specified binary stream.
     *
     * @param stream binary stream to write the content.
     */
    @Override
    public final void writeBody(WireStream stream) throws IOException {
        Codec.writeUtf16String(stream, label);
        Codec.writeInt(stream, count);
    }

    /**
     * Reads content from the specified binary stream.
     *
     * @param stream binary stream to read content.
     */
    @Override
    public final int readBody(WireStream stream) throws IOException {
        label = Codec.readUtf16String(stream);
        count = Codec.readInt(stream);
        // Returns the recomputed size of the decoded content.
        return bodySize();
    }

}
