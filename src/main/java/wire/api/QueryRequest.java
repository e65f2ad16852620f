package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6106, version 1.
 */
public final class QueryRequest extends AbstractMessage {
    public static final Settings KIND_QUERY = new Settings(0, true, false, false, true);
    public static final Settings REQUEST_KEY = new Settings(1, true, false, false, true);

    public long mode;
    public String path = "";
    public long kind;
    public int storageId;
    public String requestPath = "";
    public int requestType;
    public long flags;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        mode = Codec.readLong(in);
        size += Codec.sizeOfLong();
        path = Codec.readUtf16String(in);
        size += Codec.stringSize(path);
        kind = Codec.readLong(in);
        size += Codec.sizeOfLong();
        storageId = Codec.readInt(in);
        size += Codec.sizeOfInt();
        requestPath = Codec.readUtf16String(in);
        size += Codec.stringSize(requestPath);
        requestType = Codec.readInt(in);
        size += Codec.sizeOfInt();
        flags = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, mode);
        Codec.writeUtf16String(out, path);
        Codec.writeLong(out, kind);
        Codec.writeInt(out, storageId);
        Codec.writeUtf16String(out, requestPath);
        Codec.writeInt(out, requestType);
        Codec.writeLong(out, flags);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(path);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.stringSize(requestPath);
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new ScheduleEntry();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6106;
    }
}
