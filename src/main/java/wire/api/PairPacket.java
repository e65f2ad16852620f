package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6104, version 1.
 */
public final class PairPacket extends AbstractMessage {
    public static final Settings DESCRIPTOR = new Settings(0, true, false, false, true);
    public static final Settings ENTRY_2 = new Settings(1, true, false, false, true);

    public String second = "";
    public long amount;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        second = Codec.readUtf16String(in);
        size += Codec.stringSize(second);
        amount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, second);
        Codec.writeLong(out, amount);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(second);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new HostRecord();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6104;
    }
}
