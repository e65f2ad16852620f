package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6096, version 1. Sends a text to the chosen clients; as a reply record it describes one
 * archive package.
 */
public final class MessageRecord extends AbstractMessage {
    public static final Settings SEND = new Settings(0, true, false, true, false);

    public String text = "";
    public String locale = "";
    public String label = "";
    public String title = "";
    public Date createdAt;
    public long timestamp;
    public Date modifiedAt;
    public Date expiresAt;
    public String category = "";
    public String note = "";
    public String source = "";
    public long offset;
    public long sizeLimit;
    public long maxSize;
    public long flags;
    public String uri = "";
    public long weight;
    public String author = "";
    public String phone = "";
    public String summary = "";
    public String target = "";
    public String region = "";
    public String status = "";
    public String owner = "";
    public long priority;
    public String tag = "";
    public String path = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        text = Codec.readUtf16String(in);
        size += Codec.stringSize(text);
        locale = Codec.readUtf16String(in);
        size += Codec.stringSize(locale);
        label = Codec.readUtf16String(in);
        size += Codec.stringSize(label);
        title = Codec.readUtf16String(in);
        size += Codec.stringSize(title);
        createdAt = Codec.readDate(in);
        size += Codec.sizeOfInt();
        timestamp = Codec.readLong(in);
        size += Codec.sizeOfLong();
        modifiedAt = Codec.readDate(in);
        size += Codec.sizeOfInt();
        expiresAt = Codec.readDate(in);
        size += Codec.sizeOfInt();
        category = Codec.readUtf16String(in);
        size += Codec.stringSize(category);
        note = Codec.readUtf16String(in);
        size += Codec.stringSize(note);
        source = Codec.readUtf16String(in);
        size += Codec.stringSize(source);
        offset = Codec.readLong(in);
        size += Codec.sizeOfLong();
        sizeLimit = Codec.readLong(in);
        size += Codec.sizeOfLong();
        maxSize = Codec.readLong(in);
        size += Codec.sizeOfLong();
        flags = Codec.readLong(in);
        size += Codec.sizeOfLong();
        uri = Codec.readUtf16String(in);
        size += Codec.stringSize(uri);
        weight = Codec.readLong(in);
        size += Codec.sizeOfLong();
        author = Codec.readUtf16String(in);
        size += Codec.stringSize(author);
        phone = Codec.readUtf16String(in);
        size += Codec.stringSize(phone);
        summary = Codec.readUtf16String(in);
        size += Codec.stringSize(summary);
        target = Codec.readUtf16String(in);
        size += Codec.stringSize(target);
        region = Codec.readUtf16String(in);
        size += Codec.stringSize(region);
        status = Codec.readUtf16String(in);
        size += Codec.stringSize(status);
        owner = Codec.readUtf16String(in);
        size += Codec.stringSize(owner);
        priority = Codec.readLong(in);
        size += Codec.sizeOfLong();
        tag = Codec.readUtf16String(in);
        size += Codec.stringSize(tag);
        path = Codec.readUtf16String(in);
        size += Codec.stringSize(path);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, text);
        Codec.writeUtf16String(out, locale);
        Codec.writeUtf16String(out, label);
        Codec.writeUtf16String(out, title);
        Codec.writeDate(out, createdAt);
        Codec.writeLong(out, timestamp);
        Codec.writeDate(out, modifiedAt);
        Codec.writeDate(out, expiresAt);
        Codec.writeUtf16String(out, category);
        Codec.writeUtf16String(out, note);
        Codec.writeUtf16String(out, source);
        Codec.writeLong(out, offset);
        Codec.writeLong(out, sizeLimit);
        Codec.writeLong(out, maxSize);
        Codec.writeLong(out, flags);
        Codec.writeUtf16String(out, uri);
        Codec.writeLong(out, weight);
        Codec.writeUtf16String(out, author);
        Codec.writeUtf16String(out, phone);
        Codec.writeUtf16String(out, summary);
        Codec.writeUtf16String(out, target);
        Codec.writeUtf16String(out, region);
        Codec.writeUtf16String(out, status);
        Codec.writeUtf16String(out, owner);
        Codec.writeLong(out, priority);
        Codec.writeUtf16String(out, tag);
        Codec.writeUtf16String(out, path);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(text);
        size += Codec.stringSize(locale);
        size += Codec.stringSize(label);
        size += Codec.stringSize(title);
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.stringSize(category);
        size += Codec.stringSize(note);
        size += Codec.stringSize(source);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(uri);
        size += Codec.sizeOfLong();
        size += Codec.stringSize(author);
        size += Codec.stringSize(phone);
        size += Codec.stringSize(summary);
        size += Codec.stringSize(target);
        size += Codec.stringSize(region);
        size += Codec.stringSize(status);
        size += Codec.stringSize(owner);
        size += Codec.sizeOfLong();
        size += Codec.stringSize(tag);
        size += Codec.stringSize(path);
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new EmptyRecord4();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6096;
    }
}
