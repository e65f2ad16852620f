package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class SessionRecord7 implements BinaryRecord {
    public Date createdAt;
    public long flags;
    public long length;
    public long offset;
    public String owner = "";
    public long sequence;
    public String title = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        createdAt = Codec.readDate(in);
        size += Codec.sizeOfInt();
        flags = Codec.readLong(in);
        size += Codec.sizeOfLong();
        length = Codec.readLong(in);
        size += Codec.sizeOfLong();
        offset = Codec.readLong(in);
        size += Codec.sizeOfLong();
        owner = Codec.readUtf16String(in);
        size += Codec.stringSize(owner);
        sequence = Codec.readLong(in);
        size += Codec.sizeOfLong();
        title = Codec.readUtf16String(in);
        size += Codec.stringSize(title);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeDate(out, createdAt);
        Codec.writeLong(out, flags);
        Codec.writeLong(out, length);
        Codec.writeLong(out, offset);
        Codec.writeUtf16String(out, owner);
        Codec.writeLong(out, sequence);
        Codec.writeUtf16String(out, title);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(owner);
        size += Codec.sizeOfLong();
        size += Codec.stringSize(title);
        return size;
    }
}
