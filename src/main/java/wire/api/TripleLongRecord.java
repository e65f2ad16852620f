package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class TripleLongRecord implements BinaryRecord {
    public long maxValue;
    public long midValue;
    public long minValue;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        maxValue = Codec.readLong(in);
        size += Codec.sizeOfLong();
        midValue = Codec.readLong(in);
        size += Codec.sizeOfLong();
        minValue = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, maxValue);
        Codec.writeLong(out, midValue);
        Codec.writeLong(out, minValue);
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
