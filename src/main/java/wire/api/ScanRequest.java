package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6120, version 1.
 */
public final class ScanRequest extends AbstractMessage {
    public static final Settings TYPE_SCAN = new Settings(0, true, false, false, false);

    public long id;
    public String label = "";
    public long threads;
    public long lock;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        id = Codec.readLong(in);
        size += Codec.sizeOfLong();
        label = Codec.readUtf16String(in);
        size += Codec.stringSize(label);
        threads = Codec.readLong(in);
        size += Codec.sizeOfLong();
        lock = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, id);
        Codec.writeUtf16String(out, label);
        Codec.writeLong(out, threads);
        Codec.writeLong(out, lock);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(label);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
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
        return 6120;
    }
}
