package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6052, version 1.
 */
public final class FileRecord extends AbstractMessage {
    public static final Settings DESCRIPTOR = new Settings(0, true, false, false, true);
    public static final Settings DESCRIPTOR_B = new Settings(1, true, false, false, true);

    public long modified;
    public long created;
    public String owner = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        modified = Codec.readLong(in);
        size += Codec.sizeOfLong();
        created = Codec.readLong(in);
        size += Codec.sizeOfLong();
        owner = Codec.readUtf16String(in);
        size += Codec.stringSize(owner);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, modified);
        Codec.writeLong(out, created);
        Codec.writeUtf16String(out, owner);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(owner);
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new MeasureRecord2();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6052;
    }
}
