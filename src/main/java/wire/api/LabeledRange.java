package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class LabeledRange implements BinaryRecord {
    public long low;
    public long high;
    public String label = "";
    public long mid;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        low = Codec.readLong(in);
        size += Codec.sizeOfLong();
        high = Codec.readLong(in);
        size += Codec.sizeOfLong();
        label = Codec.readUtf16String(in);
        size += Codec.stringSize(label);
        mid = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, low);
        Codec.writeLong(out, high);
        Codec.writeUtf16String(out, label);
        Codec.writeLong(out, mid);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(label);
        size += Codec.sizeOfLong();
        return size;
    }
}
