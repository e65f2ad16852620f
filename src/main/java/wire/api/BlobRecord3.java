package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * An unbounded string key, an unsigned 32-bit expiry, then a byte array, in that order on the
 * wire.
 */
public final class BlobRecord3 implements BinaryRecord {

    public String key;
    public long expiry;
    private byte[] payload;

    /**
     * Returns the size of record content in bytes.
     */
    @Override
    public final int bodySize() {
        int size = 0;
        size += Codec.stringSize(key);
        size += Codec.sizeOfInt();
        // The payload size comes from byteArraySize, so it varies with the array currently held.
        size += Codec.byteArraySize(payload);
        return size;
    }

    /**
     * Writes the content to the specified binary stream.
     *
     * @param stream binary stream to write the content.
     */
    @Override
    public final void writeBody(WireStream stream) throws IOException {
        Codec.writeUtf16String(stream, key);
        Codec.writeUInt32(stream, expiry);
        Codec.writeByteArray(stream, payload);
    }

    /**
     * Reads content from the specified binary stream.
     *
     * @param stream binary stream to read content.
     */
    @Override
    public final int readBody(WireStream stream) throws IOException {
        key = Codec.readUtf16String(stream);
        expiry = Codec.readUInt32(stream);
        // payload is replaced by whatever readByteArray returns.
        payload = Codec.readByteArray(stream);
        return bodySize();
    }

}
