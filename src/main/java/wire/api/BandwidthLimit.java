package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class BandwidthLimit implements BinaryRecord {
    public long fromSystemAmount;
    public long fromSystemUnit;
    public long id;
    public long scopeId;
    public long toSystemAmount;
    public long toSystemUnit;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        fromSystemAmount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        fromSystemUnit = Codec.readLong(in);
        size += Codec.sizeOfLong();
        id = Codec.readLong(in);
        size += Codec.sizeOfLong();
        scopeId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        toSystemAmount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        toSystemUnit = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, fromSystemAmount);
        Codec.writeLong(out, fromSystemUnit);
        Codec.writeLong(out, id);
        Codec.writeLong(out, scopeId);
        Codec.writeLong(out, toSystemAmount);
        Codec.writeLong(out, toSystemUnit);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }
}
