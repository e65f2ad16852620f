package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class NameRecord3 implements BinaryRecord {
    public String label = "";
    public int weight;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        label = Codec.readUtf16String(in);
        size += Codec.stringSize(label);
        weight = (int) Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, label);
        Codec.writeLong(out, weight);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(label);
        size += Codec.sizeOfLong();
        return size;
    }
}
