package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6088, version 1.
 */
public final class LongPacket extends AbstractMessage {
    public static final Settings ENTRY_0 = new Settings(0, true, false, false, false);
    public static final Settings ENTRY_1 = new Settings(1, true, false, false, true);

    public long timestamp;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        timestamp = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, timestamp);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new NamedLongRecord();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6088;
    }
}
