package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class TimeRange implements BinaryRecord {
    public long end;
    public long middle;
    public long start;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        end = Codec.readLong(in);
        size += Codec.sizeOfLong();
        middle = Codec.readLong(in);
        size += Codec.sizeOfLong();
        start = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, end);
        Codec.writeLong(out, middle);
        Codec.writeLong(out, start);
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
