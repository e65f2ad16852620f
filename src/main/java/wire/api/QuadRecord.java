package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public class QuadRecord implements BinaryRecord {
    public long first;
    public long fourth;
    public long second;
    public long third;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        first = Codec.readLong(in);
        size += Codec.sizeOfLong();
        fourth = Codec.readLong(in);
        size += Codec.sizeOfLong();
        second = Codec.readLong(in);
        size += Codec.sizeOfLong();
        third = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, first);
        Codec.writeLong(out, fourth);
        Codec.writeLong(out, second);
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
