package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6126, version 1.
 */
public final class ServerAccountList extends AbstractMessage {
    public static final Settings KIND_D = new Settings(0, true, true, false, true);
    public static final Settings KIND_F = new Settings(1, true, true, false, true);

    public long vcenterId;
    public long ownerId;
    public long configId;
    public long offset;
    public long revision;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        vcenterId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        ownerId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        configId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        offset = Codec.readLong(in);
        size += Codec.sizeOfLong();
        revision = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, vcenterId);
        Codec.writeLong(out, ownerId);
        Codec.writeLong(out, configId);
        Codec.writeLong(out, offset);
        Codec.writeLong(out, revision);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new AccountRecord13();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6126;
    }
}
