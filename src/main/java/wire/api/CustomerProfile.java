package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class CustomerProfile implements BinaryRecord {
    public long defaultQuota;
    public int quotaUnit;
    public long count;
    public long createdTime;
    public long kind;
    public long limit;
    public long offset;
    public long rank;
    public long serial;
    public long startTime;
    public long updatedTime;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        defaultQuota = Codec.readLong(in);
        size += Codec.sizeOfLong();
        quotaUnit = Codec.readInt(in);
        size += Codec.sizeOfInt();
        count = Codec.readLong(in);
        size += Codec.sizeOfLong();
        createdTime = Codec.readLong(in);
        size += Codec.sizeOfLong();
        kind = Codec.readLong(in);
        size += Codec.sizeOfLong();
        limit = Codec.readLong(in);
        size += Codec.sizeOfLong();
        offset = Codec.readLong(in);
        size += Codec.sizeOfLong();
        rank = Codec.readLong(in);
        size += Codec.sizeOfLong();
        serial = Codec.readLong(in);
        size += Codec.sizeOfLong();
        startTime = Codec.readLong(in);
        size += Codec.sizeOfLong();
        updatedTime = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, defaultQuota);
        Codec.writeInt(out, quotaUnit);
        Codec.writeLong(out, count);
        Codec.writeLong(out, createdTime);
        Codec.writeLong(out, kind);
        Codec.writeLong(out, limit);
        Codec.writeLong(out, offset);
        Codec.writeLong(out, rank);
        Codec.writeLong(out, serial);
        Codec.writeLong(out, startTime);
        Codec.writeLong(out, updatedTime);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }
}
