package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Six long fields each carried as an unsigned 32-bit value, followed by one double.
 */
public final class MetricsRecord implements BinaryRecord {

    public long total;
    public long minimum;
    public long maximum;
    public long offset;
    public long width;
    public long height;
    public double scale;

    /**
     * Returns the size of record content in bytes.
     */
    @Override
    public final int bodySize() {
        // Six int slots, one for each writeUInt32, then one double. The total is fixed, whatever
        // the values.
        int size = 0;
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfDouble();
        return size;
    }

    /**
     * Writes the content to the specified binary stream.
     *
     * @param stream binary stream to write the content.
     */
    @Override
    public final void writeBody(WireStream stream) throws IOException {
        // Only 0 through 4294967295 survive a round trip for these fields.
        Codec.writeUInt32(stream, total);
        Codec.writeUInt32(stream, minimum);
        Codec.writeUInt32(stream, maximum);
        Codec.writeUInt32(stream, offset);
        Codec.writeUInt32(stream, width);
        Codec.writeUInt32(stream, height);
        Codec.writeDouble(stream, scale);
    }

    /**
     * Reads content from the specified binary stream.
     *
     * @param stream binary stream to read content.
     */
    @Override
    public final int readBody(WireStream stream) throws IOException {
        total = Codec.readUInt32(stream);
        minimum = Codec.readUInt32(stream);
        maximum = Codec.readUInt32(stream);
        offset = Codec.readUInt32(stream);
        width = Codec.readUInt32(stream);
        height = Codec.readUInt32(stream);
        scale = Codec.readDouble(stream);
        return bodySize();
    }

}
