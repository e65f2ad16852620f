package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public class TaggedLink implements BinaryRecord {
    public long key;
    public String note = "";
    public String source = "";
    public String target = "";
    public long weight;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        key = Codec.readLong(in);
        size += Codec.sizeOfLong();
        note = Codec.readUtf16String(in);
        size += Codec.stringSize(note);
        source = Codec.readUtf16String(in);
        size += Codec.stringSize(source);
        target = Codec.readUtf16String(in);
        size += Codec.stringSize(target);
        weight = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, key);
        Codec.writeUtf16String(out, note);
        Codec.writeUtf16String(out, source);
        Codec.writeUtf16String(out, target);
        Codec.writeLong(out, weight);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(note);
        size += Codec.stringSize(source);
        size += Codec.stringSize(target);
        size += Codec.sizeOfLong();
        return size;
    }
}
