package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public class LabelRecord6 implements BinaryRecord {
    public long code;
    public String label = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        code = Codec.readLong(in);
        size += Codec.sizeOfLong();
        label = Codec.readUtf16String(in);
        size += Codec.stringSize(label);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, code);
        Codec.writeUtf16String(out, label);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(label);
        return size;
    }
}
