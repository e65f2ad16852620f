package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6030, version 1.
 */
public final class CustomerPacket extends AbstractMessage {
    public static final Settings UPDATE = new Settings(0, true, true, false, false);

    public long id;
    public String name = "";
    public long number;
    public boolean remove;
    public ReplyStatus status = new ReplyStatus();

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        id = Codec.readLong(in);
        size += Codec.sizeOfLong();
        name = Codec.readUtf16String(in);
        size += Codec.stringSize(name);
        number = Codec.readLong(in);
        size += Codec.sizeOfLong();
        remove = Codec.readBoolean(in);
        size += Codec.sizeOfFlag();
        size += status.readBody(in);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, id);
        Codec.writeUtf16String(out, name);
        Codec.writeLong(out, number);
        Codec.writeBoolean(out, remove);
        status.writeBody(out);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(name);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfFlag();
        size += status.bodySize();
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
        return 6030;
    }
}
