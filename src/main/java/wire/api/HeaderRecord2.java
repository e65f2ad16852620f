package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class HeaderRecord2 implements BinaryRecord {
    public Date createdDate;
    public String label = "";
    public long level;
    public long mode;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        createdDate = Codec.readDate(in);
        size += Codec.sizeOfInt();
        label = Codec.readUtf16String(in);
        size += Codec.stringSize(label);
        level = Codec.readLong(in);
        size += Codec.sizeOfLong();
        mode = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeDate(out, createdDate);
        Codec.writeUtf16String(out, label);
        Codec.writeLong(out, level);
        Codec.writeLong(out, mode);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfInt();
        size += Codec.stringSize(label);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }
}
