package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class NamedCounter implements BinaryRecord {
    public long count;
    public String name = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        count = Codec.readLong(in);
        size += Codec.sizeOfLong();
        name = Codec.readUtf16String(in);
        size += Codec.stringSize(name);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, count);
        Codec.writeUtf16String(out, name);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(name);
        return size;
    }
}
