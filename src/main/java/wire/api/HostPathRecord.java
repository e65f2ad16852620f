package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Two strings, each bounded to 32 in every method.
 */
public final class HostPathRecord implements BinaryRecord {

    public String host;
    public String path;

    /**
     * Returns the size of record content in bytes.
     */
    @Override
    public final int bodySize() {
        int size = 0;
        // Both bounds must stay at 32 in size, writeFields and readFields alike, or the computed
        // size no longer matches the bytes on the stream.
        size += Codec.utf16StringSize(host, 32);
        size += Codec.utf16StringSize(path, 32);
        return size;
    }

    /**
     * Writes the content to the specified binary stream.
     *
     * @param stream binary stream to write the content.
     */
    @Override
    public final void writeBody(WireStream stream) throws IOException {
        Codec.writeUtf16StringBounded(stream, host, 32);
        Codec.writeUtf16StringBounded(stream, path, 32);
    }

    /**
     * Reads content from the specified binary stream.
     *
     * @param stream binary stream to read content.
     */
    @Override
    public final int readBody(WireStream stream) throws IOException {
        // host is read first, then path, mirroring writeFields.
        host = Codec.readUtf16StringBounded(stream, 32);
        path = Codec.readUtf16StringBounded(stream, 32);
        return bodySize();
    }

}
