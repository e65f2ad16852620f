package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class ItemRecord3 implements BinaryRecord {
    public String label = "";
    public long price;
    public long quantity;
    public long sku;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        label = Codec.readUtf16String(in);
        size += Codec.stringSize(label);
        price = Codec.readLong(in);
        size += Codec.sizeOfLong();
        quantity = Codec.readLong(in);
        size += Codec.sizeOfLong();
        sku = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, label);
        Codec.writeLong(out, price);
        Codec.writeLong(out, quantity);
        Codec.writeLong(out, sku);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(label);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }
}
