package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class TextRecord2 implements BinaryRecord {
    public String name = "";
    public String code = "";
    public String comment = "";
    public long count;
    public String dir = "";
    public long id;
    public String reference = "";
    public String subject = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        name = Codec.readUtf16String(in);
        size += Codec.stringSize(name);
        code = Codec.readUtf16String(in);
        size += Codec.stringSize(code);
        comment = Codec.readUtf16String(in);
        size += Codec.stringSize(comment);
        count = Codec.readLong(in);
        size += Codec.sizeOfLong();
        dir = Codec.readUtf16String(in);
        size += Codec.stringSize(dir);
        id = Codec.readLong(in);
        size += Codec.sizeOfLong();
        reference = Codec.readUtf16String(in);
        size += Codec.stringSize(reference);
        subject = Codec.readUtf16String(in);
        size += Codec.stringSize(subject);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, name);
        Codec.writeUtf16String(out, code);
        Codec.writeUtf16String(out, comment);
        Codec.writeLong(out, count);
        Codec.writeUtf16String(out, dir);
        Codec.writeLong(out, id);
        Codec.writeUtf16String(out, reference);
        Codec.writeUtf16String(out, subject);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(name);
        size += Codec.stringSize(code);
        size += Codec.stringSize(comment);
        size += Codec.sizeOfLong();
        size += Codec.stringSize(dir);
        size += Codec.sizeOfLong();
        size += Codec.stringSize(reference);
        size += Codec.stringSize(subject);
        return size;
    }
}
