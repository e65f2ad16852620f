package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public class PairRecord3 implements BinaryRecord {
    public long high;
    public long low;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        high = Codec.readLong(in);
        size += Codec.sizeOfLong();
        low = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, high);
        Codec.writeLong(out, low);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }
}
