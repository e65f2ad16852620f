/*
 * Holds a key and a value as byte arrays and writes them key first, then value. readBody reads
 * them back in that order and returns bodySize, whose total is just the two Codec.byteArraySize
 * results.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class BytePairRecord implements BinaryRecord {
    public byte[] keyBytes;
    public byte[] valueBytes;

    @Override
    public final int bodySize() {
        int size = 0;
        size += Codec.byteArraySize(keyBytes);
        size += Codec.byteArraySize(valueBytes);
        return size;
    }

    @Override
    public final void writeBody(WireStream stream) throws IOException {
        Codec.writeByteArray(stream, keyBytes);
        Codec.writeByteArray(stream, valueBytes);
    }

    @Override
    public final int readBody(WireStream stream) throws IOException {
        this.keyBytes = Codec.readByteArray(stream);
        this.valueBytes = Codec.readByteArray(stream);
        return bodySize();
    }
}
