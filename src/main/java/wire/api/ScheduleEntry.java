package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class ScheduleEntry implements BinaryRecord {
    public long checksum;
    public Date endDate;
    public Date expiresAt;
    public long firstSeen;
    public long flags;
    public long interval;
    public String label = "";
    public long lastSeen;
    public long offset;
    public int priority;
    public int retries;
    public long revision;
    public long sequence;
    public Date startDate;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        checksum = Codec.readLong(in);
        size += Codec.sizeOfLong();
        endDate = Codec.readDate(in);
        size += Codec.sizeOfInt();
        expiresAt = Codec.readDate(in);
        size += Codec.sizeOfInt();
        firstSeen = Codec.readLong(in);
        size += Codec.sizeOfLong();
        flags = Codec.readLong(in);
        size += Codec.sizeOfLong();
        interval = Codec.readLong(in);
        size += Codec.sizeOfLong();
        label = Codec.readUtf16String(in);
        size += Codec.stringSize(label);
        lastSeen = Codec.readLong(in);
        size += Codec.sizeOfLong();
        offset = Codec.readLong(in);
        size += Codec.sizeOfLong();
        priority = (int) Codec.readLong(in);
        size += Codec.sizeOfLong();
        retries = (int) Codec.readLong(in);
        size += Codec.sizeOfLong();
        revision = Codec.readLong(in);
        size += Codec.sizeOfLong();
        sequence = Codec.readLong(in);
        size += Codec.sizeOfLong();
        startDate = Codec.readDate(in);
        size += Codec.sizeOfInt();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, checksum);
        Codec.writeDate(out, endDate);
        Codec.writeDate(out, expiresAt);
        Codec.writeLong(out, firstSeen);
        Codec.writeLong(out, flags);
        Codec.writeLong(out, interval);
        Codec.writeUtf16String(out, label);
        Codec.writeLong(out, lastSeen);
        Codec.writeLong(out, offset);
        Codec.writeLong(out, priority);
        Codec.writeLong(out, retries);
        Codec.writeLong(out, revision);
        Codec.writeLong(out, sequence);
        Codec.writeDate(out, startDate);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(label);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        return size;
    }
}
