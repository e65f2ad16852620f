package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class DataBlock implements BinaryRecord {
    public byte[] data;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        data = Codec.readByteArray(in);
        size += Codec.byteArraySize(data);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeByteArray(out, data);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.byteArraySize(data);
        return size;
    }
}
