package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class FilerInfo implements BinaryRecord {
    public long flags;
    public long sequence;
    public String title = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        flags = Codec.readLong(in);
        size += Codec.sizeOfLong();
        sequence = Codec.readLong(in);
        size += Codec.sizeOfLong();
        title = Codec.readUtf16String(in);
        size += Codec.stringSize(title);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, flags);
        Codec.writeLong(out, sequence);
        Codec.writeUtf16String(out, title);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(title);
        return size;
    }
}
