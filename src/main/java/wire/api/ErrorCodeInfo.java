package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class ErrorCodeInfo implements BinaryRecord {
    public long code;
    public long kind;
    public long level;
    public String text = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        code = Codec.readLong(in);
        size += Codec.sizeOfLong();
        kind = Codec.readLong(in);
        size += Codec.sizeOfLong();
        level = Codec.readLong(in);
        size += Codec.sizeOfLong();
        text = Codec.readUtf16String(in);
        size += Codec.stringSize(text);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, code);
        Codec.writeLong(out, kind);
        Codec.writeLong(out, level);
        Codec.writeUtf16String(out, text);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(text);
        return size;
    }
}
