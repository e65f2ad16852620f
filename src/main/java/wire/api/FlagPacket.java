package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6058, version 1.
 */
public final class FlagPacket extends AbstractMessage {
    public static final Settings ENTRY_0 = new Settings(0, true, false, false, true);

    public boolean enabled;
    public long counter;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        enabled = Codec.readBoolean(in);
        size += Codec.sizeOfFlag();
        counter = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeBoolean(out, enabled);
        Codec.writeLong(out, counter);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfFlag();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new SessionStats();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6058;
    }
}
