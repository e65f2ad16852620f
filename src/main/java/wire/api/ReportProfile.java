package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class ReportProfile implements BinaryRecord {
    public long depth;
    public long margin;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        depth = Codec.readLong(in);
        size += Codec.sizeOfLong();
        margin = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, depth);
        Codec.writeLong(out, margin);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }
}
