package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public class TripleRecord implements BinaryRecord {
    public long first;
    public long second;
    public long stamp;
    public long third;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        first = Codec.readLong(in);
        size += Codec.sizeOfLong();
        second = Codec.readLong(in);
        size += Codec.sizeOfLong();
        stamp = Codec.readLong(in);
        size += Codec.sizeOfLong();
        third = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, first);
        Codec.writeLong(out, second);
        Codec.writeLong(out, stamp);
        Codec.writeLong(out, third);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }
}
