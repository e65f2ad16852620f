package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class MessageRecord2 implements BinaryRecord {
    public String abstractText = "";
    public String author = "";
    public long depth;
    public String headline = "";
    public long height;
    public long isbn;
    public byte[] payload;
    public long published;
    public long publisher;
    public long recordNo;
    public long volumeCount;
    public long width;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        abstractText = Codec.readUtf16String(in);
        size += Codec.stringSize(abstractText);
        author = Codec.readUtf16String(in);
        size += Codec.stringSize(author);
        depth = Codec.readLong(in);
        size += Codec.sizeOfLong();
        headline = Codec.readUtf16String(in);
        size += Codec.stringSize(headline);
        height = Codec.readLong(in);
        size += Codec.sizeOfLong();
        isbn = Codec.readLong(in);
        size += Codec.sizeOfLong();
        payload = Codec.readByteArray(in);
        size += Codec.byteArraySize(payload);
        published = Codec.readLong(in);
        size += Codec.sizeOfLong();
        publisher = Codec.readLong(in);
        size += Codec.sizeOfLong();
        recordNo = Codec.readLong(in);
        size += Codec.sizeOfLong();
        volumeCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        width = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, abstractText);
        Codec.writeUtf16String(out, author);
        Codec.writeLong(out, depth);
        Codec.writeUtf16String(out, headline);
        Codec.writeLong(out, height);
        Codec.writeLong(out, isbn);
        Codec.writeByteArray(out, payload);
        Codec.writeLong(out, published);
        Codec.writeLong(out, publisher);
        Codec.writeLong(out, recordNo);
        Codec.writeLong(out, volumeCount);
        Codec.writeLong(out, width);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(abstractText);
        size += Codec.stringSize(author);
        size += Codec.sizeOfLong();
        size += Codec.stringSize(headline);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.byteArraySize(payload);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }
}
