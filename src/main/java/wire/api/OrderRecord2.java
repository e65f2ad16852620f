package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class OrderRecord2 implements BinaryRecord {
    public long kind;
    public String customerName = "";
    public long discount;
    public long total;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        kind = Codec.readLong(in);
        size += Codec.sizeOfLong();
        customerName = Codec.readUtf16String(in);
        size += Codec.stringSize(customerName);
        discount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        total = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, kind);
        Codec.writeUtf16String(out, customerName);
        Codec.writeLong(out, discount);
        Codec.writeLong(out, total);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(customerName);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }
}
