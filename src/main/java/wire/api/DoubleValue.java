package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Wire record holding a single double, so its size is fixed and does not depend on the value.
 */
public final class DoubleValue implements BinaryRecord {

    public double ratio;

    /**
     * Returns the size of record content in bytes.
     */
    @Override
    public final int bodySize() {
        int size = Codec.sizeOfDouble();
        return size;
    }

    /**
     * Writes the content to the specified binary stream.
     *
     * @param stream binary stream to write the content.
     */
    @Override
    public final void writeBody(WireStream stream) throws IOException {
        Codec.writeDouble(stream, ratio);
    }

    /**
     * Reads content from the specified binary stream.
     *
     * @param stream binary stream to read content.
     */
    @Override
    public final int readBody(WireStream stream) throws IOException {
        // The value is read back exactly as writeDouble wrote it, and the returned size is always
        // one double.
        ratio = Codec.readDouble(stream);
        return bodySize();
    }

}
