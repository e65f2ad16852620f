package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class Quota implements BinaryRecord {
    public long size;
    public long sizeType;
    public long unit;

    @Override
    public int readBody(WireStream in) throws IOException {
        int total = 0;
        size = Codec.readLong(in);
        total += Codec.sizeOfLong();
        sizeType = Codec.readLong(in);
        total += Codec.sizeOfLong();
        unit = Codec.readLong(in);
        total += Codec.sizeOfLong();
        return total;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, size);
        Codec.writeLong(out, sizeType);
        Codec.writeLong(out, unit);
    }

    @Override
    public int bodySize() {
        int total = 0;
        total += Codec.sizeOfLong();
        total += Codec.sizeOfLong();
        total += Codec.sizeOfLong();
        return total;
    }
}
