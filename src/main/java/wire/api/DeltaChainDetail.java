package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class DeltaChainDetail implements BinaryRecord {
    public long id;
    public long length;
    public long typeId;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        id = Codec.readLong(in);
        size += Codec.sizeOfLong();
        length = Codec.readLong(in);
        size += Codec.sizeOfLong();
        typeId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, id);
        Codec.writeLong(out, length);
        Codec.writeLong(out, typeId);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }
}
