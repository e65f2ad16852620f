package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6016, version 1.
 */
public final class BlmArchiveRequest extends AbstractMessage {
    public static final Settings KIND_ARCHIVE = new Settings(0, true, false, true, false);
    public static final Settings REQUEST_CLEAR = new Settings(1, true, false, false, false);
    public static final Settings REQUEST_OPEN = new Settings(2, true, false, false, false);

    public long clientNo;
    public long clientId;
    public long archiveId;
    public String path = "";
    public long mode;
    public long packageId;
    public long timestamp;
    public long size;
    public long version;
    public String name = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int total = 0;
        clientNo = Codec.readLong(in);
        total += Codec.sizeOfLong();
        clientId = Codec.readLong(in);
        total += Codec.sizeOfLong();
        archiveId = Codec.readLong(in);
        total += Codec.sizeOfLong();
        path = Codec.readUtf16String(in);
        total += Codec.stringSize(path);
        mode = Codec.readLong(in);
        total += Codec.sizeOfLong();
        packageId = Codec.readLong(in);
        total += Codec.sizeOfLong();
        timestamp = Codec.readLong(in);
        total += Codec.sizeOfLong();
        size = Codec.readLong(in);
        total += Codec.sizeOfLong();
        version = Codec.readLong(in);
        total += Codec.sizeOfLong();
        name = Codec.readUtf16String(in);
        total += Codec.stringSize(name);
        return total;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, clientNo);
        Codec.writeLong(out, clientId);
        Codec.writeLong(out, archiveId);
        Codec.writeUtf16String(out, path);
        Codec.writeLong(out, mode);
        Codec.writeLong(out, packageId);
        Codec.writeLong(out, timestamp);
        Codec.writeLong(out, size);
        Codec.writeLong(out, version);
        Codec.writeUtf16String(out, name);
    }

    @Override
    public int bodySize() {
        int total = 0;
        total += Codec.sizeOfLong();
        total += Codec.sizeOfLong();
        total += Codec.sizeOfLong();
        total += Codec.stringSize(path);
        total += Codec.sizeOfLong();
        total += Codec.sizeOfLong();
        total += Codec.sizeOfLong();
        total += Codec.sizeOfLong();
        total += Codec.sizeOfLong();
        total += Codec.stringSize(name);
        return total;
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
        return 6016;
    }
}
