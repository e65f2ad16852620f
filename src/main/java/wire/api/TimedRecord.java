package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class TimedRecord implements BinaryRecord {
    public long amount;
    public long attempts;
    public Date closedAt;
    public String memo = "";
    public Date openedAt;
    public long retries;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        amount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        attempts = Codec.readLong(in);
        size += Codec.sizeOfLong();
        closedAt = Codec.readDate(in);
        size += Codec.sizeOfInt();
        memo = Codec.readUtf16String(in);
        size += Codec.stringSize(memo);
        openedAt = Codec.readDate(in);
        size += Codec.sizeOfInt();
        retries = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, amount);
        Codec.writeLong(out, attempts);
        Codec.writeDate(out, closedAt);
        Codec.writeUtf16String(out, memo);
        Codec.writeDate(out, openedAt);
        Codec.writeLong(out, retries);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.stringSize(memo);
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        return size;
    }
}
