package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class LabeledPair implements BinaryRecord {
    public boolean enabled;
    public String key = "";
    public int rank;
    public String value = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        enabled = Codec.readBoolean(in);
        size += Codec.sizeOfFlag();
        key = Codec.readUtf16String(in);
        size += Codec.stringSize(key);
        rank = Codec.readInt(in);
        size += Codec.sizeOfInt();
        value = Codec.readUtf16String(in);
        size += Codec.stringSize(value);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeBoolean(out, enabled);
        Codec.writeUtf16String(out, key);
        Codec.writeInt(out, rank);
        Codec.writeUtf16String(out, value);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfFlag();
        size += Codec.stringSize(key);
        size += Codec.sizeOfInt();
        size += Codec.stringSize(value);
        return size;
    }
}
