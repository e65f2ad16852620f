package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class ReportListItem implements BinaryRecord {
    public long listId;
    public String name = "";
    public String value = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        listId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        name = Codec.readUtf16String(in);
        size += Codec.stringSize(name);
        value = Codec.readUtf16String(in);
        size += Codec.stringSize(value);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, listId);
        Codec.writeUtf16String(out, name);
        Codec.writeUtf16String(out, value);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(name);
        size += Codec.stringSize(value);
        return size;
    }
}
