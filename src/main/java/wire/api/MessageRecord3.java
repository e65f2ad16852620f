package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class MessageRecord3 implements BinaryRecord {
    public long endTime;
    public long startTime;
    public String body = "";
    public String category = "";
    public long count;
    public Date expiryDate;
    public long latitude;
    public long longitude;
    public String note = "";
    public long priority;
    public Date receivedDate;
    public String recipient = "";
    public String sender = "";
    public Date sentDate;
    public long size;
    public String status = "";
    public String subject = "";
    public String title = "";
    public long updatedDate;
    public long weight;

    @Override
    public int readBody(WireStream in) throws IOException {
        int total = 0;
        endTime = Codec.readLong(in);
        total += Codec.sizeOfLong();
        startTime = Codec.readLong(in);
        total += Codec.sizeOfLong();
        body = Codec.readUtf16String(in);
        total += Codec.stringSize(body);
        category = Codec.readUtf16String(in);
        total += Codec.stringSize(category);
        count = Codec.readLong(in);
        total += Codec.sizeOfLong();
        expiryDate = Codec.readDate(in);
        total += Codec.sizeOfInt();
        latitude = Codec.readLong(in);
        total += Codec.sizeOfLong();
        longitude = Codec.readLong(in);
        total += Codec.sizeOfLong();
        note = Codec.readUtf16String(in);
        total += Codec.stringSize(note);
        priority = Codec.readLong(in);
        total += Codec.sizeOfLong();
        receivedDate = Codec.readDate(in);
        total += Codec.sizeOfInt();
        recipient = Codec.readUtf16String(in);
        total += Codec.stringSize(recipient);
        sender = Codec.readUtf16String(in);
        total += Codec.stringSize(sender);
        sentDate = Codec.readDate(in);
        total += Codec.sizeOfInt();
        size = Codec.readLong(in);
        total += Codec.sizeOfLong();
        status = Codec.readUtf16String(in);
        total += Codec.stringSize(status);
        subject = Codec.readUtf16String(in);
        total += Codec.stringSize(subject);
        title = Codec.readUtf16String(in);
        total += Codec.stringSize(title);
        updatedDate = Codec.readLong(in);
        total += Codec.sizeOfLong();
        weight = Codec.readLong(in);
        total += Codec.sizeOfLong();
        return total;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, endTime);
        Codec.writeLong(out, startTime);
        Codec.writeUtf16String(out, body);
        Codec.writeUtf16String(out, category);
        Codec.writeLong(out, count);
        Codec.writeDate(out, expiryDate);
        Codec.writeLong(out, latitude);
        Codec.writeLong(out, longitude);
        Codec.writeUtf16String(out, note);
        Codec.writeLong(out, priority);
        Codec.writeDate(out, receivedDate);
        Codec.writeUtf16String(out, recipient);
        Codec.writeUtf16String(out, sender);
        Codec.writeDate(out, sentDate);
        Codec.writeLong(out, size);
        Codec.writeUtf16String(out, status);
        Codec.writeUtf16String(out, subject);
        Codec.writeUtf16String(out, title);
        Codec.writeLong(out, updatedDate);
        Codec.writeLong(out, weight);
    }

    @Override
    public int bodySize() {
        int total = 0;
        total += Codec.sizeOfLong();
        total += Codec.sizeOfLong();
        total += Codec.stringSize(body);
        total += Codec.stringSize(category);
        total += Codec.sizeOfLong();
        total += Codec.sizeOfInt();
        total += Codec.sizeOfLong();
        total += Codec.sizeOfLong();
        total += Codec.stringSize(note);
        total += Codec.sizeOfLong();
        total += Codec.sizeOfInt();
        total += Codec.stringSize(recipient);
        total += Codec.stringSize(sender);
        total += Codec.sizeOfInt();
        total += Codec.sizeOfLong();
        total += Codec.stringSize(status);
        total += Codec.stringSize(subject);
        total += Codec.stringSize(title);
        total += Codec.sizeOfLong();
        total += Codec.sizeOfLong();
        return total;
    }
}
