package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6082, version 1.
 */
public final class LocalOnlyCapacity extends AbstractMessage {
    public static final Settings REQUEST_ID = new Settings(0, false, true, false, false);

    public long used;
    public long capacity;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        used = Codec.readLong(in);
        size += Codec.sizeOfLong();
        capacity = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, used);
        Codec.writeLong(out, capacity);
    }

    @Override
    public int bodySize() {
        int size = 0;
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
        return 6082;
    }
}
