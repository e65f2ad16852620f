package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public class ProfileRecord6 implements BinaryRecord {
    public String nameFirst = "";
    public String notes = "";
    public long serial;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        nameFirst = Codec.readUtf16String(in);
        size += Codec.stringSize(nameFirst);
        notes = Codec.readUtf16String(in);
        size += Codec.stringSize(notes);
        serial = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, nameFirst);
        Codec.writeUtf16String(out, notes);
        Codec.writeLong(out, serial);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(nameFirst);
        size += Codec.stringSize(notes);
        size += Codec.sizeOfLong();
        return size;
    }
}
