package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class DeviceTelemetry implements BinaryRecord {
    public long altitude;
    public long bitrate;
    public String category = "";
    public String description = "";
    public long distance;
    public Date endDate;
    public long frameCount;
    public long ownerId;
    public long sizeBytes;
    public long speed;
    public Date startDate;
    public String title = "";
    public String url = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        altitude = Codec.readLong(in);
        size += Codec.sizeOfLong();
        bitrate = Codec.readLong(in);
        size += Codec.sizeOfLong();
        category = Codec.readUtf16String(in);
        size += Codec.stringSize(category);
        description = Codec.readUtf16String(in);
        size += Codec.stringSize(description);
        distance = Codec.readLong(in);
        size += Codec.sizeOfLong();
        endDate = Codec.readDate(in);
        size += Codec.sizeOfInt();
        frameCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        ownerId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        sizeBytes = Codec.readLong(in);
        size += Codec.sizeOfLong();
        speed = Codec.readLong(in);
        size += Codec.sizeOfLong();
        startDate = Codec.readDate(in);
        size += Codec.sizeOfInt();
        title = Codec.readUtf16String(in);
        size += Codec.stringSize(title);
        url = Codec.readUtf16String(in);
        size += Codec.stringSize(url);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, altitude);
        Codec.writeLong(out, bitrate);
        Codec.writeUtf16String(out, category);
        Codec.writeUtf16String(out, description);
        Codec.writeLong(out, distance);
        Codec.writeDate(out, endDate);
        Codec.writeLong(out, frameCount);
        Codec.writeLong(out, ownerId);
        Codec.writeLong(out, sizeBytes);
        Codec.writeLong(out, speed);
        Codec.writeDate(out, startDate);
        Codec.writeUtf16String(out, title);
        Codec.writeUtf16String(out, url);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(category);
        size += Codec.stringSize(description);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.stringSize(title);
        size += Codec.stringSize(url);
        return size;
    }
}
